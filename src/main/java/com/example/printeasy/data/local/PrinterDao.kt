/*
 * Declares the Room queries for the printers table. It offers the full list both as a Flow that
 * follows changes and as a single read, together with lookups, writes and deletes.
 */
package com.example.printeasy.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.printeasy.data.local.entity.PrinterEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PrinterDao {
    @Query("SELECT * FROM printers")
    fun getAllPrinters(): Flow<List<PrinterEntity>>

    @Query("SELECT * FROM printers")
    suspend fun getAllPrintersOneShot(): List<PrinterEntity>

    /**
     * Returns null when no printer has this id.
     */
    @Query("SELECT * FROM printers WHERE id = :id")
    suspend fun getPrinterById(id: Long): PrinterEntity?

    @Query("SELECT * FROM printers WHERE ipAddress = :ip")
    suspend fun getPrinterByIp(ip: String): PrinterEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrinter(printer: PrinterEntity): Long

    /**
     * Matches the row by primary key; if no row matches, nothing is changed.
     */
    @Update
    suspend fun updatePrinter(printer: PrinterEntity)

    @Delete
    suspend fun deletePrinter(printer: PrinterEntity)

    /**
     * Deletes by id without needing a loaded entity, and an unknown id changes nothing.
     */
    @Query("DELETE FROM printers WHERE id = :id")
    suspend fun deletePrinterById(id: Long)
}
