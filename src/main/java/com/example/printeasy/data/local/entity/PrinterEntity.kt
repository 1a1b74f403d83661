/*
 * One printers row; the three Boolean layout flags are stored as INTEGER columns, with only
 * enable1Up on by default.
 */
package com.example.printeasy.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "printers")
data class PrinterEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val ipAddress: String,
    val enable1Up: Boolean = true,
    val enable2Up: Boolean = false,
    val enable4Up: Boolean = false
)
