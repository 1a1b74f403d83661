/*
 * Shows the stored printers from PrinterListViewModel and passes user actions back to it or to the
 * caller's navigation callbacks. Three flows are collected separately: the list state, the id of
 * the printer under test, and the last test result. Tapping a row navigates to the editor by id,
 * while testing and deleting call the view model directly. A test's outcome comes back through
 * testResult and stays in a dialog until cleared.
 */
package com.example.printeasy.ui.screens.printerlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.printeasy.R
import com.example.printeasy.domain.model.Printer

/**
 * The saved printers. Tapping a row edits it; each row can test its connection or be deleted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrinterListScreen(
    onAddPrinter: () -> Unit,
    onEditPrinter: (Long) -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToHistory: () -> Unit,
    viewModel: PrinterListViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is a single id, so at most one row shows the testing spinner at a time.
    val testingPrinterId by viewModel.testingPrinterId.collectAsStateWithLifecycle()
    val testResult by viewModel.testResult.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = {
                    IconButton(onClick = onNavigateToHistory) {
                        Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Print history")
                    }
                    IconButton(onClick = onNavigateToSettings) {
                        Icon(Icons.Default.Settings, contentDescription = "Settings")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddPrinter) {
                Icon(Icons.Default.Add, contentDescription = "Add printer")
            }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The error is drawn above the list area, not in place of it, so stored printers stay
            // visible under it.
            uiState.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // Branch order matters: while loading, the spinner wins even over an empty list,
                // so the empty message appears only after loading ends.
                when {
                    uiState.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    uiState.printers.isEmpty() -> Text(
                        "No printers yet. Add one with +.",
                        modifier = Modifier.align(Alignment.Center)
                    )
                    else -> LazyColumn {
                        // Keying by printer id lets Compose keep each row's state with its printer
                        // as rows are added or removed.
                        items(uiState.printers, key = { it.id }) { printer ->
                            PrinterRow(
                                printer = printer,
                                isTesting = testingPrinterId == printer.id,
                                onClick = { onEditPrinter(printer.id) },
                                onTest = { viewModel.testConnection(printer) },
                                onDelete = { viewModel.deletePrinter(printer) }
                            )
                        }
                    }
                }
            }
        }
    }

    // A non-null result opens the dialog. Both OK and dismissing call clearTestResult, which has
    // to reset it to null for the dialog to close.
    testResult?.let { result ->
        AlertDialog(
            onDismissRequest = viewModel::clearTestResult,
            confirmButton = { TextButton(onClick = viewModel::clearTestResult) { Text("OK") } },
            title = { Text("Connection test") },
            text = {
                Text(
                    if (result.success) "${result.printerName} is reachable"
                    else "${result.printerName} can't be reached"
                )
            }
        )
    }
}

@Composable
private fun PrinterRow(
    printer: Printer,
    isTesting: Boolean,
    onClick: () -> Unit,
    onTest: () -> Unit,
    onDelete: () -> Unit
) {
    // The whole item opens the editor on click, but the trailing icon buttons consume their own
    // taps, so testing or deleting does not also open it.
    ListItem(
        headlineContent = { Text(printer.name) },
        supportingContent = {
            Column {
                Text(printer.ipAddress)
                Text(printer.getEnabledModesDescription())
            }
        },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // During a test the spinner takes the test button's place, so the same printer
                // can't be tested again until testingPrinterId changes.
                if (isTesting) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    IconButton(onClick = onTest) {
                        Icon(Icons.Default.Refresh, contentDescription = "Test connection to ${printer.name}")
                    }
                }
                // Delete goes straight to the view model with the whole Printer; this row shows no
                // confirmation step.
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Delete ${printer.name}")
                }
            }
        },
        modifier = Modifier.clickable(onClick = onClick)
    )
    HorizontalDivider()
}
