/*
 * Keeps a UI-state StateFlow in step with the DAO's job stream and drops jobs older than thirty
 * days when created. Each emission is mapped to domain jobs and clears the loading flag. The
 * delete calls never touch the state; changes reach the screen only through the collected stream.
 */
package com.example.printeasy.ui.screens.printjobs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.printeasy.data.local.PrintJobDao
import com.example.printeasy.domain.model.toDomain
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PrintJobsViewModel @Inject constructor(
    private val printJobDao: PrintJobDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(PrintJobsUiState())
    val uiState: StateFlow<PrintJobsUiState> = _uiState.asStateFlow()

    init {
        // Both tasks run in separate coroutines, so the first emission may still include jobs the
        // cleanup is about to delete.
        cleanupOldJobs()
        loadJobs()
    }

    private fun cleanupOldJobs() {
        viewModelScope.launch {
            // The 30L keeps the math in Long: 2,592,000,000 ms is beyond Int's maximum of
            // 2,147,483,647.
            val thirtyDaysAgo = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)
            printJobDao.deleteJobsOlderThan(thirtyDaysAgo)
        }
    }

    private fun loadJobs() {
        viewModelScope.launch {
            printJobDao.getAllJobs()
                .catch { _uiState.update { it.copy(isLoading = false) } }
                .collect { jobs ->
                    _uiState.update { 
                        it.copy(
                            jobs = jobs.map { entity -> entity.toDomain() },
                            isLoading = false
                        )
                    }
                }
        }
    }

    fun deleteJob(jobId: Long) {
        viewModelScope.launch {
            printJobDao.deleteJob(jobId)
        }
    }

    fun clearAllHistory() {
        viewModelScope.launch {
            printJobDao.deleteAllJobs()
        }
    }
}
