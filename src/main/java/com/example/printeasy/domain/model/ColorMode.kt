/*
 * Colour setting for a print job, with a display label and a case-insensitive parser.
 */
package com.example.printeasy.domain.model

enum class ColorMode(val displayName: String) {
    COLOR("Color"),
    MONOCHROME("Black & White");
    
    companion object {
        /**
         * Null or unknown text yields null, not a default.
         */
        fun fromString(value: String?): ColorMode? {
            return when (value?.lowercase()) {
                "color" -> COLOR
                "monochrome" -> MONOCHROME
                else -> null
            }
        }
    }
}
