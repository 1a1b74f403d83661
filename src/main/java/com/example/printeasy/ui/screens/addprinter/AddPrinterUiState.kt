/*
 * Holds an immutable snapshot of the add or edit printer form: the entered values, per-field error
 * messages, and flags for saving, deleting and connection checks.
 */
package com.example.printeasy.ui.screens.addprinter

data class AddPrinterUiState(
    val name: String = "",
    val ipAddress: String = "",
    val enable1Up: Boolean = true,
    val enable2Up: Boolean = false,
    val enable4Up: Boolean = false,
    val nameError: String? = null,
    val ipError: String? = null,
    val optionsError: String? = null,
    val isSaving: Boolean = false,
    val connectionStatus: ConnectionStatus = ConnectionStatus.IDLE,
    val showUnreachableDialog: Boolean = false,
    val isSaved: Boolean = false,
    val isDeleted: Boolean = false,
    val isEditMode: Boolean = false
)
