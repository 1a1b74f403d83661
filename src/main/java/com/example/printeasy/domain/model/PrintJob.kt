package com.example.printeasy.domain.model

/**
 * Optional fields default to null, meaning that setting was not recorded.
 */
data class PrintJob(
    val id: Long = 0,
    val documentName: String,
    val printerName: String,
    val status: PrintJobStatus,
    val timestamp: Long,
    val errorMessage: String?,
    val appName: String? = null,
    val pageCount: Int? = null,
    val colorMode: ColorMode? = null,
    val paperSize: String? = null,
    val copies: Int? = null,
    val duplexMode: DuplexMode? = null,
    val pagesPerSheet: Int? = null
)
