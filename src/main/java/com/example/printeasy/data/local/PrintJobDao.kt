/*
 * Declares the Room queries for the print_jobs table: an insert that fails on a key conflict, a
 * newest-first listing returned as a Flow, and three deletes by age, by id or of every row.
 */
package com.example.printeasy.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.printeasy.data.local.entity.PrintJobEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PrintJobDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertJob(job: PrintJobEntity): Long

    @Query("SELECT * FROM print_jobs ORDER BY timestamp DESC")
    fun getAllJobs(): Flow<List<PrintJobEntity>>

    @Query("DELETE FROM print_jobs WHERE timestamp < :timestamp")
    suspend fun deleteJobsOlderThan(timestamp: Long)

    @Query("DELETE FROM print_jobs WHERE id = :jobId")
    suspend fun deleteJob(jobId: Long)

    @Query("DELETE FROM print_jobs")
    suspend fun deleteAllJobs()
}
