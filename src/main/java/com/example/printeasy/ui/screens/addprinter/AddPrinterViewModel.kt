/*
 * Backs a screen that creates or edits one printer record, keeping all form data in a single UI
 * state flow. A "printerId" in the saved state selects edit mode, which loads the stored printer
 * into that state. Change handlers update fields and clear the matching error. save validates,
 * probes the printer over IPP, then writes through the DAO; an unreachable result opens a dialog
 * whose saveAnyway path writes without probing.
 */
package com.example.printeasy.ui.screens.addprinter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.data.local.entity.PrinterEntity
import com.example.printeasy.service.ipp.IppClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddPrinterViewModel @Inject constructor(
    private val printerDao: PrinterDao,
    private val ippClient: IppClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val STATUS_DISPLAY_DELAY_MS = 1000L
    }

    /**
     * A missing key falls back to -1, which means create mode; any other id means edit mode.
     */
    private val printerId: Long = savedStateHandle["printerId"] ?: -1L
    private val isEditMode: Boolean = printerId != -1L

    private val _uiState = MutableStateFlow(AddPrinterUiState(isEditMode = isEditMode))
    val uiState: StateFlow<AddPrinterUiState> = _uiState.asStateFlow()

    init {
        if (isEditMode) {
            loadPrinter()
        }
    }

    private fun loadPrinter() {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            val printer = printerDao.getPrinterById(printerId)
            if (printer != null) {
                _uiState.update {
                    it.copy(
                        name = printer.name,
                        ipAddress = printer.ipAddress,
                        enable1Up = printer.enable1Up,
                        enable2Up = printer.enable2Up,
                        enable4Up = printer.enable4Up,
                        isSaving = false
                    )
                }
            }
        }
    }

    /**
     * Each change handler clears only its own error, so the other messages stay until the user
     * edits those fields.
     */
    fun onNameChange(name: String) {
        _uiState.update { it.copy(name = name, nameError = null) }
    }

    fun onIpAddressChange(ipAddress: String) {
        _uiState.update { it.copy(ipAddress = ipAddress, ipError = null) }
    }

    fun onEnable1UpChange(enabled: Boolean) {
        _uiState.update { it.copy(enable1Up = enabled, optionsError = null) }
    }

    fun onEnable2UpChange(enabled: Boolean) {
        _uiState.update { it.copy(enable2Up = enabled, optionsError = null) }
    }

    fun onEnable4UpChange(enabled: Boolean) {
        _uiState.update { it.copy(enable4Up = enabled, optionsError = null) }
    }

    fun save() {
        // Invalid input stops here before any network call, leaving the messages set by
        // validateInput for the UI to show.
        if (!validateInput()) return

        viewModelScope.launch {
            // Test connection first
            _uiState.update { it.copy(connectionStatus = ConnectionStatus.CHECKING) }

            // The probe uses the trimmed address, the same value performSave stores.
            val isReachable = ippClient.testConnection(_uiState.value.ipAddress.trim())

            if (isReachable) {
                _uiState.update { it.copy(connectionStatus = ConnectionStatus.SUCCESS) }
                // Brief pause to show success
                kotlinx.coroutines.delay(STATUS_DISPLAY_DELAY_MS)
                _uiState.update { it.copy(connectionStatus = ConnectionStatus.IDLE) }
                // Proceed with save (reuse existing save logic)
            } else {
                _uiState.update { it.copy(connectionStatus = ConnectionStatus.FAILED) }
                kotlinx.coroutines.delay(STATUS_DISPLAY_DELAY_MS)
                _uiState.update { it.copy(
                    connectionStatus = ConnectionStatus.IDLE,
                    showUnreachableDialog = true
                ) }
                // Leaves the record unsaved; the dialog's dismissUnreachableDialog or saveAnyway
                // decides what happens next.
                return@launch
            }

            // performSave launches its own coroutine, so this one ends without waiting for the
            // write.
            performSave()
        }
    }

    fun dismissUnreachableDialog() {
        _uiState.update { it.copy(showUnreachableDialog = false) }
    }

    fun saveAnyway() {
        _uiState.update { it.copy(showUnreachableDialog = false) }
        // Writes without a connection test; input was already validated by the save call that
        // raised the dialog.
        performSave()
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show together.
     * For example, a blank name with no options selected sets nameError and optionsError and
     * returns false.
     */
    private fun validateInput(): Boolean {
        val currentState = _uiState.value
        var isValid = true

        if (currentState.name.isBlank()) {
            _uiState.update { it.copy(nameError = "Name is required") }
            isValid = false
        }

        if (currentState.ipAddress.isBlank()) {
            _uiState.update { it.copy(ipError = "IP address is required") }
            isValid = false
        } else if (!isValidIpAddress(currentState.ipAddress)) {
            _uiState.update { it.copy(ipError = "Invalid IP address format") }
            isValid = false
        }

        if (!currentState.enable1Up && !currentState.enable2Up && !currentState.enable4Up) {
            _uiState.update { it.copy(optionsError = "Select at least one option") }
            isValid = false
        }

        return isValid
    }

    private fun performSave() {
        // The state is read once before launching, so edits made while the write runs are not
        // saved.
        val currentState = _uiState.value

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }

            val printer = PrinterEntity(
                id = if (isEditMode) printerId else 0,
                name = currentState.name.trim(),
                ipAddress = currentState.ipAddress.trim(),
                enable1Up = currentState.enable1Up,
                enable2Up = currentState.enable2Up,
                enable4Up = currentState.enable4Up
            )

            if (isEditMode) {
                printerDao.updatePrinter(printer)
            } else {
                printerDao.insertPrinter(printer)
            }

            _uiState.update { it.copy(isSaving = false, isSaved = true) }
        }
    }

    fun delete() {
        // Create mode has no stored record to remove, so the call does nothing.
        if (!isEditMode) return

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            printerDao.deletePrinterById(printerId)
            _uiState.update { it.copy(isSaving = false, isDeleted = true) }
        }
    }

    private fun isValidIpAddress(ip: String): Boolean {
        val parts = ip.trim().split(".")
        if (parts.size != 4) return false

        return parts.all { part ->
            val num = part.toIntOrNull()
            num != null && num in 0..255
        }
    }
}
