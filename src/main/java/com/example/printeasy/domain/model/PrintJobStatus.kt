/*
 * Outcome of a print job, read from stored text.
 */
package com.example.printeasy.domain.model

enum class PrintJobStatus {
    SUCCESS,
    FAILED;
    
    companion object {
        fun fromString(value: String): PrintJobStatus {
            // Only "success" in any case is SUCCESS. Every other string counts as FAILED.
            return when (value.lowercase()) {
                "success" -> SUCCESS
                else -> FAILED
            }
        }
    }
}
