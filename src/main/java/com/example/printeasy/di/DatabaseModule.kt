/*
 * Builds the Room database once for the app and exposes its two DAOs as singletons. Hilt obtains
 * the PrinterDatabase singleton first and then resolves each DAO provider from it, so all DAOs
 * come from that one instance.
 */
package com.example.printeasy.di

import android.content.Context

import androidx.room.Room

import com.example.printeasy.data.local.PrintJobDao
import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.data.local.PrinterDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    
    @Provides
    @Singleton
    fun providePrinterDatabase(
        @ApplicationContext context: Context
    ): PrinterDatabase {
        // The steps 1→2, 2→3 and 3→4 are chained in order. With no destructive fallback set, Room
        // fails on open when a stored version has no path here, rather than wiping the data.
        return Room.databaseBuilder(
            context,
            PrinterDatabase::class.java,
            "printer_database"
        ).addMigrations(PrinterDatabase.MIGRATION_1_2, PrinterDatabase.MIGRATION_2_3, PrinterDatabase.MIGRATION_3_4).build()
    }
    
    @Provides
    @Singleton
    fun providePrinterDao(database: PrinterDatabase): PrinterDao {
        return database.printerDao()
    }
    
    @Provides
    @Singleton
    fun providePrintJobDao(database: PrinterDatabase): PrintJobDao {
        return database.printJobDao()
    }
}
