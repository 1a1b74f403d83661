/*
 * Declares the Room database that holds printers and print_jobs at schema version 4, with one DAO
 * for each table. The three migrations move an older file forward one version at a time. The step
 * from 1 to 2 creates print_jobs, 2 to 3 rebuilds printers to replace a single mode column with
 * three flags, and 3 to 4 adds optional detail columns to print_jobs. An upgrade from an older
 * file uses these migrations only once they are passed to the database builder.
 */
package com.example.printeasy.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.printeasy.data.local.entity.PrintJobEntity
import com.example.printeasy.data.local.entity.PrinterEntity

/**
 * With exportSchema set to false, Room writes no schema JSON file at build time.
 */
@Database(
    entities = [PrinterEntity::class, PrintJobEntity::class],
    version = 4,
    exportSchema = false
)
abstract class PrinterDatabase : RoomDatabase() {
    abstract fun printerDao(): PrinterDao
    abstract fun printJobDao(): PrintJobDao

    companion object {
        /**
         * IF NOT EXISTS leaves an existing print_jobs table untouched. The columns created here
         * match the first six columns in the job insert list.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS print_jobs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        documentName TEXT NOT NULL,
                        printerName TEXT NOT NULL,
                        status TEXT NOT NULL,
                        errorMessage TEXT,
                        timestamp INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Recreate the printers table, replacing defaultNUpMode with per-mode flags
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS printers_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        ipAddress TEXT NOT NULL,
                        enable1Up INTEGER NOT NULL DEFAULT 1,
                        enable2Up INTEGER NOT NULL DEFAULT 0,
                        enable4Up INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // Copies every row and keeps its id. enable1Up comes out as 1 for every row, while
                // enable2Up and enable4Up are 1 only when the old mode was 2 or 4. For example, an
                // old mode of 4 becomes (1, 0, 1), and a NULL mode becomes (1, 0, 0).
                db.execSQL("""
                    INSERT INTO printers_new (id, name, ipAddress, enable1Up, enable2Up, enable4Up)
                    SELECT id, name, ipAddress,
                        CASE WHEN defaultNUpMode = 1 OR defaultNUpMode = 0 THEN 1 ELSE 1 END,
                        CASE WHEN defaultNUpMode = 2 THEN 1 ELSE 0 END,
                        CASE WHEN defaultNUpMode = 4 THEN 1 ELSE 0 END
                    FROM printers
                """.trimIndent())
                // The old table is dropped before the rename because the name printers must be
                // free before printers_new can take it.
                db.execSQL("DROP TABLE printers")
                db.execSQL("ALTER TABLE printers_new RENAME TO printers")
            }
        }

        /**
         * The added columns are nullable and have no default, so existing rows get NULL in each of
         * them, which getAllJobs reads back as null.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Add new detailed fields to print_jobs table
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN appName TEXT")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN pageCount INTEGER")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN colorMode TEXT")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN paperSize TEXT")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN copies INTEGER")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN duplexMode TEXT")
                db.execSQL("ALTER TABLE print_jobs ADD COLUMN pagesPerSheet INTEGER")
            }
        }
    }
}
