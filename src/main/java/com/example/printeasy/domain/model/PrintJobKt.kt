@file:JvmName("PrintJobKt")

package com.example.printeasy.domain.model

import com.example.printeasy.data.local.entity.PrintJobEntity

/**
 * Status never fails to parse, because unknown stored text becomes FAILED; unknown colour or
 * duplex text becomes null.
 */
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
