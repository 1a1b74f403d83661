/*
 * Holds the job list and a loading flag, which starts true.
 */
package com.example.printeasy.ui.screens.printjobs

import com.example.printeasy.domain.model.PrintJob

data class PrintJobsUiState(
    val jobs: List<PrintJob> = emptyList(),
    val isLoading: Boolean = true
)
