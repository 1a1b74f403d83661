/*
 * Launches MainActivity with one printer already stored and checks what the launcher screen shows.
 * Each test first saves a printer named Office through launchWithSavedPrinter, then waits for its
 * name to appear. At the default size, the printer list shows without print history, and the
 * screen is saved as a PNG. At 1280dp by 800dp, the list and the history appear together.
 */
package com.example.printeasy

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.data.local.entity.PrinterEntity
import com.example.printeasy.ui.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 1: the launcher activity on the real application and Hilt graph. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun launchWithSavedPrinter(): ActivityScenario<MainActivity> {
        // The row is stored before the activity starts, so it is already in the database when the
        // screen first reads it.
        runBlocking { appGraph().printerDao.insertPrinter(PrinterEntity(name = "Office", ipAddress = "127.0.0.1", enable2Up = true)) }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Also the README's start command: what the screen shows is written to target/printeasy-start.png. */
    @Test
    fun startsOnThePrinterList() {
        launchWithSavedPrinter().use { scenario ->
            compose.waitForText("Office")
            compose.onNodeWithText("PrintEasy").assertExists()
            compose.onNodeWithText("127.0.0.1").assertExists()
            // The row was saved with enable2Up = true, and this is the text the test expects for
            // it.
            compose.onNodeWithText("1, 2 pages/sheet").assertExists()
            // A count of zero shows that history is absent at the default width, which the
            // expanded-width test contrasts.
            compose.onAllNodesWithText("Print history").assertCountEquals(0)
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The path resolves against the working directory, so target must already exist or
                // the stream throws FileNotFoundException.
                File("target/printeasy-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun expandedWidthShowsListAndHistory() {
        launchWithSavedPrinter().use {
            compose.waitForText("Office")
            compose.onNodeWithText("PrintEasy").assertExists()
            compose.onNodeWithText("Print history").assertExists()
        }
    }
}
