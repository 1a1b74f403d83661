package com.example.printeasy

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.example.printeasy.service.PrintEasyPrintService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The app's own singletons (DAOs, renderer, IPP client), as Hilt injects them into the print service. */
fun appGraph(): PrintEasyPrintService = Robolectric.buildService(PrintEasyPrintService::class.java).create().get()

/** Waits for the text while the main looper's clock moves on, so that the app's delays pass. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 10_000) = waitUntil(timeoutMillis) {
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** A PDF of A4 pages, each filled with one colour. */
fun pdfOf(vararg colors: java.awt.Color): ByteArray = org.apache.pdfbox.pdmodel.PDDocument().use { document ->
    for (color in colors) {
        val page = org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.common.PDRectangle.A4)
        document.addPage(page)
        org.apache.pdfbox.pdmodel.PDPageContentStream(document, page).use {
            it.setNonStrokingColor(color)
            it.addRect(0f, 0f, page.mediaBox.width, page.mediaBox.height)
            it.fill()
        }
    }
    java.io.ByteArrayOutputStream().also { document.save(it) }.toByteArray()
}
