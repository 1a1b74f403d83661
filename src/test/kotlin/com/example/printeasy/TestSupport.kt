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
