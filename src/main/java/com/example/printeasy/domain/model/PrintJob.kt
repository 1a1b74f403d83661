/*
 * Domain record of one print attempt, and its mapping from the Room entity. Status, colour and
 * duplex are stored as strings and parsed by the enum parsers. The other fields copy across
 * unchanged.
 */
package com.example.printeasy.domain.model

import com.example.printeasy.data.local.entity.PrintJobEntity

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

fun PrintJobEntity.toDomain(): PrintJob {
    return PrintJob(
        id = id,
        documentName = documentName,
        printerName = printerName,
        status = PrintJobStatus.fromString(status),
        timestamp = timestamp,
        errorMessage = errorMessage,
        appName = appName,
        pageCount = pageCount,
        colorMode = ColorMode.fromString(colorMode),
        paperSize = paperSize,
        copies = copies,
        duplexMode = DuplexMode.fromString(duplexMode),
        pagesPerSheet = pagesPerSheet
    )
}
