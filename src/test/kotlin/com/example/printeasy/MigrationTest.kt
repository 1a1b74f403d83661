/*
 * Builds a raw SQLite file at an older schema version and then opens it through
 * DatabaseModule.providePrinterDatabase to check what the app's migrations make of it. openStored
 * creates the tables and rows with plain SQLiteDatabase, stamps the version, and closes that
 * connection before handing the same file to the app's builder. The version-1 case checks that the
 * single defaultNUpMode integer becomes three enable flags, that the version reaches 4 and that
 * print_jobs exists empty. The version-3 case checks that saved printers and jobs come through
 * intact.
 */
package com.example.printeasy

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.data.local.PrinterDatabase
import com.example.printeasy.data.local.entity.PrintJobEntity
import com.example.printeasy.data.local.entity.PrinterEntity
import com.example.printeasy.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Job 13: a stored database of version 1 or 3 opened through the app's own builder. */
@RunWith(AndroidJUnit4::class)
class MigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun openStored(version: Int, vararg statements: String): PrinterDatabase {
        // The file name has to be the one the app's builder opens, so that the builder finds this
        // prepared file instead of creating a new one.
        val file = context.getDatabasePath("printer_database")
        // getDatabasePath does not create the databases directory, and openOrCreateDatabase fails
        // without it.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            statements.forEach(db::execSQL)
            // Setting version writes SQLite's user_version, which is how the opened database
            // learns which migrations to apply; use closes the connection before the app opens the
            // file.
            db.version = version
        }
        return DatabaseModule.providePrinterDatabase(context)
    }

    @Test
    fun version1GetsPrintJobsAndModeFlags() {
        val database = openStored(1,
            "CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, ipAddress TEXT NOT NULL, defaultNUpMode INTEGER NOT NULL)",
            "INSERT INTO printers VALUES (1, 'One', '127.0.0.1', 0), (2, 'Two', '127.0.0.1', 2), (3, 'Four', '127.0.0.1', 4)")
        // Sorted by id so the comparison does not depend on the order in which the DAO returns
        // rows.
        val printers = runBlocking { database.printerDao().getAllPrintersOneShot() }.sortedBy { it.id }
        // The old mode value maps to flags with 1-up always on: 0 gives 1-up only, 2 gives 1-up
        // and 2-up, and 4 gives 1-up and 4-up.
        assertEquals(listOf(
            PrinterEntity(1, "One", "127.0.0.1", true, false, false),
            PrinterEntity(2, "Two", "127.0.0.1", true, true, false),
            PrinterEntity(3, "Four", "127.0.0.1", true, false, true)), printers)
        // A stored version 1 must end at version 4 after this first access.
        assertEquals(4, database.openHelper.readableDatabase.version)
        assertEquals(emptyList<PrintJobEntity>(), runBlocking { database.printJobDao().getAllJobs().first() })
        database.close()
    }

    @Test
    fun version3KeepsPrintJobsWithNewColumnsNull() {
        // The version-3 printers table has defaults on its flags, so the insert names only
        // enable4Up and row 5 gets 1, 0, 1.
        val database = openStored(3,
            "CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, ipAddress TEXT NOT NULL, enable1Up INTEGER NOT NULL DEFAULT 1, enable2Up INTEGER NOT NULL DEFAULT 0, enable4Up INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE print_jobs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, documentName TEXT NOT NULL, printerName TEXT NOT NULL, status TEXT NOT NULL, errorMessage TEXT, timestamp INTEGER NOT NULL)",
            "INSERT INTO printers (id, name, ipAddress, enable4Up) VALUES (5, 'Lab', '127.0.0.1', 1)",
            "INSERT INTO print_jobs VALUES (7, 'Report', 'Lab', 'failed', 'HTTP 500', 1000)")
        // The six-argument entity leaves every later field at its constructor default, so the
        // stored row must come back with those fields unset.
        assertEquals(listOf(PrintJobEntity(7, "Report", "Lab", "failed", "HTTP 500", 1000)),
            runBlocking { database.printJobDao().getAllJobs().first() })
        assertEquals(PrinterEntity(5, "Lab", "127.0.0.1", true, false, true),
            runBlocking { database.printerDao().getPrinterById(5) })
        database.close()
    }
}
