package com.example.printeasy

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.example.printeasy.service.PrintEasyPrintService
import org.robolectric.Robolectric

/** The app's own singletons (DAOs, renderer, IPP client), as Hilt injects them into the print service. */
fun appGraph(): PrintEasyPrintService = Robolectric.buildService(PrintEasyPrintService::class.java).create().get()

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
