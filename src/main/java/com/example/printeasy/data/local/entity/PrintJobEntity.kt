/*
 * Describes one print_jobs row: id defaults to 0 so Room assigns it on insert, and the optional
 * job details default to null, matching their nullable columns.
 */
package com.example.printeasy.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "print_jobs")
data class PrintJobEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val documentName: String,
    val printerName: String,
    val status: String,
    val errorMessage: String?,
    val timestamp: Long,
    val appName: String? = null,
    val pageCount: Int? = null,
    val colorMode: String? = null,
    val paperSize: String? = null,
    val copies: Int? = null,
    val duplexMode: String? = null,
    val pagesPerSheet: Int? = null
)
