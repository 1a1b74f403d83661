/*
 * Lists the print jobs from PrintJobsViewModel, with a delete button on each row and a clear-all
 * action. Each row shows the outcome, document, printer and time, plus whichever optional details
 * the job recorded, joined on one line.
 */
package com.example.printeasy.ui.screens.printjobs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.printeasy.domain.model.PrintJob
import com.example.printeasy.domain.model.PrintJobStatus
import java.text.DateFormat
import java.util.Date

/**
 * The print history, newest first, with the details recorded for each job.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrintJobsScreen(
    showBackButton: Boolean = true,
    onNavigateBack: () -> Unit,
    viewModel: PrintJobsViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Print history") },
                navigationIcon = {
                    if (showBackButton) {
                        IconButton(onClick = onNavigateBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                },
                actions = {
                    TextButton(onClick = viewModel::clearAllHistory) { Text("Clear all") }
                }
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Loading is checked before emptiness, so 'No print jobs yet' shows only after jobs
            // have loaded.
            when {
                uiState.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                uiState.jobs.isEmpty() -> Text("No print jobs yet", modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn {
                    // Keyed by job id, so deleting one job leaves the other rows' state in place.
                    items(uiState.jobs, key = { it.id }) { job ->
                        PrintJobRow(job, onDelete = { viewModel.deleteJob(job.id) })
                    }
                }
            }
        }
    }
}

@Composable
private fun PrintJobRow(job: PrintJob, onDelete: () -> Unit) {
    // listOfNotNull drops each field the job did not record and keeps this order. A job with
    // appName 'Docs' and pageCount 2 and nothing else gives 'App: Docs · Pages: 2'. A job with no
    // details gives an empty list, and its details line is skipped.
    val details = listOfNotNull(
        job.appName?.let { "App: $it" },
        job.pageCount?.let { "Pages: $it" },
        job.copies?.let { "Copies: $it" },
        job.colorMode?.displayName,
        job.paperSize?.let { "Paper: $it" },
        job.duplexMode?.displayName,
        job.pagesPerSheet?.let { "Pages per sheet: $it" }
    )
    // Every status other than SUCCESS is labelled Failed, in the error colour.
    val succeeded = job.status == PrintJobStatus.SUCCESS
    ListItem(
        overlineContent = {
            Text(
                if (succeeded) "Success" else "Failed",
                color = if (succeeded) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
        },
        headlineContent = { Text(job.documentName) },
        supportingContent = {
            Column {
                Text(job.printerName)
                // timestamp is read as milliseconds since the epoch and formatted in the device's
                // locale and time zone, with a medium date and a short time.
                Text(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(job.timestamp)))
                if (details.isNotEmpty()) Text(details.joinToString(" · "))
                // The error line appears only when the job recorded a message.
                job.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        trailingContent = {
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Delete ${job.documentName}")
            }
        }
    )
    HorizontalDivider()
}
