/*
 * Sides setting for a print job, with a display label and a case-insensitive parser for stored
 * text.
 */
package com.example.printeasy.domain.model

enum class DuplexMode(val displayName: String) {
    NONE("Single-sided"),
    LONG_EDGE("Double-sided (long edge)"),
    SHORT_EDGE("Double-sided (short edge)");
    
    companion object {
        /**
         * "LONG_EDGE" gives LONG_EDGE. Null or any other text gives null.
         */
        fun fromString(value: String?): DuplexMode? {
            return when (value?.lowercase()) {
                "none" -> NONE
                "long_edge" -> LONG_EDGE
                "short_edge" -> SHORT_EDGE
                else -> null
            }
        }
    }
}
