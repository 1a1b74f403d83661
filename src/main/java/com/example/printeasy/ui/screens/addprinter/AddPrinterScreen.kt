/*
 * Draws the add and edit form from the view model's uiState and forwards every edit, toggle and
 * button press back to that view model. The screen holds no form state of its own beyond
 * scrolling. The view model owns validation, the reachability check and saving. The screen only
 * reacts to the flags it exposes: it shows errors under fields, a status line, a progress
 * indicator, and a confirm dialog when the printer can't be reached. Once the state reports the
 * printer saved or deleted, the screen leaves through onNavigateBack.
 */
package com.example.printeasy.ui.screens.addprinter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.printeasy.domain.model.NUpMode

/**
 * Adds a printer, or edits the one named by the printerId argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPrinterScreen(
    onNavigateBack: () -> Unit,
    viewModel: AddPrinterViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, and each new
    // state recomposes the form.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Runs again only when a flag changes, so the caller is called back once.
    LaunchedEffect(uiState.isSaved, uiState.isDeleted) {
        // Both flags start false, so nothing happens on first composition; the back call comes
        // when either one turns true.
        if (uiState.isSaved || uiState.isDeleted) onNavigateBack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (uiState.isEditMode) "Edit printer" else "Add printer") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (uiState.isEditMode) {
                        // Delete is offered only in edit mode; after it, the screen waits for
                        // isDeleted before navigating back.
                        IconButton(onClick = viewModel::delete) {
                            Icon(Icons.Default.Delete, contentDescription = "Delete printer")
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A non-null nameError both marks the field as an error and shows its message below
            // it; null passes no supporting text at all.
            OutlinedTextField(
                value = uiState.name,
                onValueChange = viewModel::onNameChange,
                label = { Text("Name") },
                isError = uiState.nameError != null,
                supportingText = uiState.nameError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // KeyboardType.Uri brings up a keyboard with dot and slash keys, which suits typing an
            // address.
            OutlinedTextField(
                value = uiState.ipAddress,
                onValueChange = viewModel::onIpAddressChange,
                label = { Text("IP address") },
                isError = uiState.ipError != null,
                supportingText = uiState.ipError?.let { { Text(it) } },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                modifier = Modifier.fillMaxWidth()
            )
            // Each switch writes its own flag; any complaint about the combination comes back as
            // optionsError, shown below them.
            ModeSwitch(NUpMode.NONE.displayName, uiState.enable1Up, viewModel::onEnable1UpChange)
            ModeSwitch(NUpMode.TWO_UP.displayName, uiState.enable2Up, viewModel::onEnable2UpChange)
            ModeSwitch(NUpMode.FOUR_UP.displayName, uiState.enable4Up, viewModel::onEnable4UpChange)
            uiState.optionsError?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            // IDLE draws nothing, so the status line appears only while a check runs or after it
            // has ended.
            when (uiState.connectionStatus) {
                ConnectionStatus.CHECKING -> Text("Checking connection…")
                ConnectionStatus.SUCCESS -> Text("Printer reachable")
                ConnectionStatus.FAILED -> Text("Printer not reachable", color = MaterialTheme.colorScheme.error)
                ConnectionStatus.IDLE -> {}
            }
            if (uiState.isSaving) CircularProgressIndicator()

            // Save is disabled while saving and whenever connectionStatus is not IDLE, so a press
            // during a check or while its result is shown cannot start another save.
            Button(
                onClick = viewModel::save,
                enabled = !uiState.isSaving && uiState.connectionStatus == ConnectionStatus.IDLE,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Save")
            }
        }
    }

    // The dialog shows the trimmed address. Its buttons call saveAnyway and
    // dismissUnreachableDialog, and tapping outside counts as Cancel.
    if (uiState.showUnreachableDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissUnreachableDialog,
            title = { Text("Printer not reachable") },
            text = { Text("No printer answered at ${uiState.ipAddress.trim()}. Save it anyway?") },
            confirmButton = { TextButton(onClick = viewModel::saveAnyway) { Text("Save anyway") } },
            dismissButton = { TextButton(onClick = viewModel::dismissUnreachableDialog) { Text("Cancel") } }
        )
    }
}

/**
 * One row per mode, with the whole row as the toggle target. The Switch gets onCheckedChange =
 * null, so the row handles each tap once and accessibility reads the row as a single switch.
 */
@Composable
private fun ModeSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
