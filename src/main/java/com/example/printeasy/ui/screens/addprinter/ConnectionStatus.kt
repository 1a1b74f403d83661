/*
 * Phases of the connection test shown while saving a printer.
 */
package com.example.printeasy.ui.screens.addprinter

enum class ConnectionStatus {
    IDLE,
    CHECKING,
    SUCCESS,
    FAILED
}
