/*
 * Gives each navigation destination one route string in a sealed hierarchy.
 */
package com.example.printeasy.ui.navigation

sealed class Screen(val route: String) {
    data object PrinterList    : Screen("printer_list")
    data object AddPrinter     : Screen("add_printer")
    data object EditPrinter    : Screen("edit_printer/{printerId}") {
        /**
         * Fills the {printerId} placeholder; for example, 42 gives edit_printer/42.
         */
        fun createRoute(printerId: Long) = "edit_printer/$printerId"
    }
    data object PrintJobs      : Screen("print_jobs")
    data object Settings       : Screen("settings")
}
