/*
 * Drives the printer list screen by collecting stored printers into one state flow and exposing
 * separate flows for a connection test. Loading starts at construction, and the list changes only
 * when the stored-printer flow emits, not through deletePrinter. A test marks its printer as
 * testing, runs the IPP check, then publishes a result that stays until clearTestResult is called.
 */
package com.example.printeasy.ui.screens.printerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.domain.model.Printer
import com.example.printeasy.domain.model.toDomain
import com.example.printeasy.service.ipp.IppClient

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

@HiltViewModel
class PrinterListViewModel @Inject constructor(
    private val printerDao: PrinterDao,
    private val ippClient: IppClient
) : ViewModel() {

    private val _uiState = MutableStateFlow(PrinterListUiState())
    val uiState: StateFlow<PrinterListUiState> = _uiState.asStateFlow()

    /**
     * Id of the printer whose test is running, or null when none is, so the screen can mark that
     * row.
     */
    private val _testingPrinterId = MutableStateFlow<Long?>(null)
    val testingPrinterId: StateFlow<Long?> = _testingPrinterId.asStateFlow()

    private val _testResult = MutableStateFlow<TestResult?>(null)
    val testResult: StateFlow<TestResult?> = _testResult.asStateFlow()

    init {
        loadPrinters()
    }

    private fun loadPrinters() {
        viewModelScope.launch {
            // Once an error is caught the flow ends, so the list stops updating after a failure;
            // both paths clear isLoading.
            printerDao.getAllPrinters()
                .catch { e ->
                    _uiState.update { it.copy(error = e.message, isLoading = false) }
                }
                .collect { entities ->
                    _uiState.update {
                        it.copy(
                            printers = entities.map { entity -> entity.toDomain() },
                            isLoading = false
                        )
                    }
                }
        }
    }

    fun deletePrinter(printer: Printer) {
        viewModelScope.launch {
            printerDao.deletePrinterById(printer.id)
        }
    }

    fun testConnection(printer: Printer) {
        viewModelScope.launch {
            _testingPrinterId.value = printer.id
            // Clears the previous result first so an old outcome is not shown while this test
            // runs.
            _testResult.value = null
            val success = ippClient.testConnection(printer.ipAddress)
            _testResult.value = TestResult(printer.id, printer.name, success)
            _testingPrinterId.value = null
        }
    }

    fun clearTestResult() {
        _testResult.value = null
    }

    data class TestResult(
        val printerId: Long,
        val printerName: String,
        val success: Boolean
    )
}
