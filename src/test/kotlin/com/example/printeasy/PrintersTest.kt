package com.example.printeasy

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.data.local.entity.PrinterEntity
import com.example.printeasy.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 2 to 5: the printer list, the add/edit form, deleting, testing a connection. */
@RunWith(AndroidJUnit4::class)
class PrintersTest {
    /**
     * The rule launches MainActivity before each test.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var printerDao: PrinterDao

    @Before
    fun setUp() {
        TestPrinter.start()
        // Set only after the printer is started, in setUp, since the field is lateinit.
        printerDao = appGraph().printerDao
    }

    private fun printers() = runBlocking { printerDao.getAllPrintersOneShot() }

    private fun fillForm(name: String, ip: String, vararg toggles: String) {
        // Clearing first lets the same helper overwrite the values an edit form is prefilled with.
        compose.onNodeWithText("Name").performTextClearance()
        compose.onNodeWithText("Name").performTextInput(name)
        compose.onNodeWithText("IP address").performTextClearance()
        compose.onNodeWithText("IP address").performTextInput(ip)
        // Each label is clicked once and so flips its option; it does not set the option to on.
        toggles.forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Save").performClick()
    }

    @Test
    fun addPrinterShowsItInTheList() {
        compose.waitForText("No printers yet. Add one with +.")
        compose.onNodeWithContentDescription("Add printer").performClick()
        compose.onNodeWithText("Add printer").assertExists()
        fillForm("Office", "127.0.0.1", "2 pages per sheet")
        // 1-up is on by default and 2-up was clicked, so the row summary reads "1, 2" and the
        // entity holds true, true, false.
        compose.waitForText("1, 2 pages/sheet")
        compose.onNodeWithText("Office").assertExists()
        assertEquals(listOf(PrinterEntity(1, "Office", "127.0.0.1", true, true, false)), printers())
    }

    @Test
    fun invalidInputShowsEachErrorAndSavesNothing() {
        compose.onNodeWithContentDescription("Add printer").performClick()
        // Saving an empty form shows both required-field errors at once.
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Name is required").assertExists()
        compose.onNodeWithText("IP address is required").assertExists()
        for (ip in listOf("300.1.1.1", "10.0.0")) {
            fillForm("Office", ip)
            compose.onNodeWithText("Invalid IP address format").assertExists()
        }
        // Clicking "1 page per sheet" turns off the only enabled option, leaving none selected.
        fillForm("Office", "127.0.0.1", "1 page per sheet")
        compose.onNodeWithText("Select at least one option").assertExists()
        // Waiting for idle first lets any pending save reach the database before the table is
        // checked.
        compose.waitForIdle()
        assertEquals(emptyList<PrinterEntity>(), printers())
    }

    @Test
    fun unreachablePrinterAsksBeforeSaving() {
        compose.onNodeWithContentDescription("Add printer").performClick()
        fillForm("Lab", "127.0.0.2")
        compose.waitForText("Save anyway")
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(emptyList<PrinterEntity>(), printers())
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Save anyway")
        compose.onNodeWithText("Save anyway").performClick()
        compose.waitForText("127.0.0.2")
        assertEquals(listOf("Lab"), printers().map { it.name })
    }

    @Test
    fun editAndDeletePrinters() {
        runBlocking {
            // On an empty table these rows get ids 1 and 2, which the edit assert below relies on.
            printerDao.insertPrinter(PrinterEntity(name = "Office", ipAddress = "127.0.0.1"))
            printerDao.insertPrinter(PrinterEntity(name = "Lab", ipAddress = "127.0.0.1"))
        }
        compose.waitForText("Office")
        compose.onNodeWithText("Office").performClick()
        compose.waitForText("Edit printer")
        // Waits until the form shows the stored name before overwriting it.
        compose.waitForText("Office")
        // 4-up is clicked on and 2-up stays off, giving the flags true, false, true.
        fillForm("Front desk", "127.0.0.1", "4 pages per sheet")
        compose.waitForText("1, 4 pages/sheet")
        assertEquals(PrinterEntity(1, "Front desk", "127.0.0.1", true, false, true), printers().first { it.id == 1L })

        compose.onNodeWithText("Front desk").performClick()
        compose.waitForText("Edit printer")
        // Deleting from the edit screen returns to the list, whose title "PrintEasy" is awaited.
        compose.onNodeWithContentDescription("Delete printer").performClick()
        compose.waitForText("PrintEasy")
        // The list row's own delete control removes the last printer.
        compose.onNodeWithContentDescription("Delete Lab").performClick()
        compose.waitForText("No printers yet. Add one with +.")
        assertEquals(emptyList<PrinterEntity>(), printers())
    }

    @Test
    fun testConnectionFromTheList() {
        runBlocking {
            printerDao.insertPrinter(PrinterEntity(name = "Office", ipAddress = "127.0.0.1"))
            printerDao.insertPrinter(PrinterEntity(name = "Lab", ipAddress = "127.0.0.2"))
        }
        compose.waitForText("Office")
        // Each row's test result appears in a dialog that OK dismisses.
        compose.onNodeWithContentDescription("Test connection to Office").performClick()
        compose.waitForText("Office is reachable")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithContentDescription("Test connection to Lab").performClick()
        compose.waitForText("Lab can't be reached")
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        // After OK, the Lab result must no longer be on screen.
        compose.onNodeWithText("Lab can't be reached").assertDoesNotExist()
    }
}
