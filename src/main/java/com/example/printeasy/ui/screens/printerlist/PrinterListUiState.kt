/*
 * Screen state for the printer list, starting as loading with no printers.
 */
package com.example.printeasy.ui.screens.printerlist

import com.example.printeasy.domain.model.Printer

data class PrinterListUiState(
    val printers: List<Printer> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
