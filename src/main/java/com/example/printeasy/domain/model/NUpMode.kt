/*
 * Pages-per-sheet layouts keyed by count, where NONE carries 0.
 */
package com.example.printeasy.domain.model

enum class NUpMode(val value: Int, val displayName: String) {
    NONE(0, "1 page per sheet"),
    TWO_UP(2, "2 pages per sheet"),
    FOUR_UP(4, "4 pages per sheet");
    
    companion object {
        /**
         * Unknown counts, even 1 or 3, fall back to NONE.
         */
        fun fromInt(value: Int): NUpMode {
            return entries.find { it.value == value } ?: NONE
        }
    }
}
