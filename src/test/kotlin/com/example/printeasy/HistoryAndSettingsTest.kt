/*
 * Robolectric UI tests that drive MainActivity through the Compose test rule. They check the print
 * history, the settings screen, and the detail pane of the wide layout. Jobs are written straight
 * into the print-job DAO before the UI opens. The assertions then check both what is on screen and
 * what the DAO holds afterwards.
 */
package com.example.printeasy

import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.data.local.entity.PrintJobEntity
import com.example.printeasy.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 6, 7 and 8: the print history, settings and the two panes. */
@RunWith(AndroidJUnit4::class)
class HistoryAndSettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Rows inserted through this DAO are expected to appear in the history screen, and the DAO is
     * read back to check deletes.
     */
    private val printJobDao = appGraph().printJobDao
    /**
     * Captured once per test instance, so every timestamp in a test is relative to the same
     * instant.
     */
    private val now = System.currentTimeMillis()
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Blocks until every insert finishes, so the jobs are stored before the test opens the
     * history.
     */
    private fun store(vararg jobs: PrintJobEntity) = runBlocking { jobs.forEach { printJobDao.insertJob(it) } }
    /**
     * Top edge in root coordinates; a smaller value means the node is drawn higher.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun historyShowsJobsNewestFirstAndDeletes() {
        store(
            PrintJobEntity(documentName = "Report", printerName = "Office", status = "success", errorMessage = null,
                timestamp = now - 3_600_000, appName = "Docs", pageCount = 2, colorMode = "monochrome",
                paperSize = "A4", copies = 2, duplexMode = "long_edge", pagesPerSheet = 2),
            PrintJobEntity(documentName = "Photo", printerName = "Lab", status = "failed",
                errorMessage = "Can't reach printer. Check it's powered on.", timestamp = now - 60_000))
        compose.onNodeWithContentDescription("Print history").performClick()
        compose.waitForText("Report")
        // Photo is one minute old and Report one hour old, so newest first puts Photo above
        // Report.
        assertTrue(top("Photo") < top("Report"))
        compose.onNodeWithText("Success").assertExists()
        compose.onNodeWithText("Failed").assertExists()
        compose.onNodeWithText("Office").assertExists()
        compose.onNodeWithText("Can't reach printer. Check it's powered on.").assertExists()
        // Every optional field of Report is set, so all seven details appear in the order the row
        // builds them, joined by ' · '.
        compose.onNodeWithText("App: Docs · Pages: 2 · Copies: 2 · Black & White · Paper: A4 · " +
            "Double-sided (long edge) · Pages per sheet: 2").assertExists()

        compose.onNodeWithContentDescription("Delete Photo").performClick()
        // Waits for the Photo row to leave the tree, because the delete has not finished when the
        // click returns.
        compose.waitUntil { compose.onAllNodesWithText("Photo").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Report").assertExists()
        compose.onNodeWithText("Clear all").performClick()
        compose.waitForText("No print jobs yet")
        assertEquals(emptyList<PrintJobEntity>(), runBlocking { printJobDao.getAllJobs().first() })
    }

    @Test
    fun jobsOlderThanThirtyDaysArePurgedWhenHistoryOpens() {
        // At 31 days, the old job is one day past a 30-day limit; at 29 days, the recent one is
        // one day inside it.
        store(PrintJobEntity(documentName = "Old", printerName = "Lab", status = "success", errorMessage = null, timestamp = now - 31 * day),
            PrintJobEntity(documentName = "Recent", printerName = "Lab", status = "success", errorMessage = null, timestamp = now - 29 * day))
        compose.onNodeWithContentDescription("Print history").performClick()
        compose.waitForText("Recent")
        // Waits on the DAO itself, not on the screen, so the check shows the old row is gone from
        // storage and not merely hidden.
        compose.waitUntil { runBlocking { printJobDao.getAllJobs().first() }.size == 1 }
        compose.waitUntil { compose.onAllNodesWithText("Old").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Recent"), runBlocking { printJobDao.getAllJobs().first() }.map { it.documentName })
    }

    @Test
    fun settingsOpensPrintSettingsAndGoesBack() {
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitForText("Print service")
        compose.onNodeWithText("Print service").performClick()
        // Robolectric's shadow records started activities, so the test reads the intent's action
        // without opening real settings.
        assertEquals(Settings.ACTION_PRINT_SETTINGS, shadowOf(compose.activity).nextStartedActivity.action)
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("No printers yet. Add one with +.")
    }

    /**
     * The 1280dp-wide qualifier gives a wide window, where the detail pane starts on the history
     * with no Back button.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun detailPaneShowsHistorySettingsAndTheForm() {
        compose.waitForText("No print jobs yet")
        compose.onNodeWithText("Print history").assertExists()
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()

        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitForText("Print service")
        compose.onNodeWithText("Print history").assertDoesNotExist()
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()

        TestPrinter.start()
        compose.onNodeWithContentDescription("Add printer").performClick()
        compose.waitForText("IP address")
        compose.onNodeWithText("Name").performTextInput("Office")
        compose.onNodeWithText("IP address").performTextInput("127.0.0.1")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("No print jobs yet")
        compose.onNodeWithText("Print history").assertExists()
        // '1 page/sheet' comes from the new printer's row in the start pane. It shows the save
        // went through while the detail pane returned to history.
        compose.onNodeWithText("1 page/sheet").assertExists()

        // History stays at the bottom of the detail pane's back stack: Back does not reopen the
        // closed form, and a form opened over settings replaces it.
        assertFalse(compose.activity.onBackPressedDispatcher.hasEnabledCallbacks())
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitForText("Print service")
        compose.onNodeWithContentDescription("Add printer").performClick()
        compose.waitForText("IP address")
        // The back press is sent through the dispatcher on the UI thread, where the dispatcher has
        // to be called.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("No print jobs yet")
    }
}
