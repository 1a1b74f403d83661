/*
 * Builds the app's navigation host, mapping each Screen route to the composable shown for it and
 * wiring screen callbacks to NavHostController calls. The printer list is the start destination
 * and the only screen here that navigates forward. Every other screen leaves by popping the back
 * stack, which returns to the screen that pushed it.
 */
package com.example.printeasy.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.printeasy.ui.screens.addprinter.AddPrinterScreen
import com.example.printeasy.ui.screens.printerlist.PrinterListScreen
import com.example.printeasy.ui.screens.printjobs.PrintJobsScreen
import com.example.printeasy.ui.screens.settings.SettingsScreen

@Composable
fun NavGraph(navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = Screen.PrinterList.route
    ) {
        composable(Screen.PrinterList.route) {
            PrinterListScreen(
                onAddPrinter = {
                    navController.navigate(Screen.AddPrinter.route)
                },
                onEditPrinter = { printerId ->
                    navController.navigate(Screen.EditPrinter.createRoute(printerId))
                },
                onNavigateToSettings = {
                    navController.navigate(Screen.Settings.route)
                },
                onNavigateToHistory = {
                    navController.navigate(Screen.PrintJobs.route)
                }
            )
        }

        composable(Screen.AddPrinter.route) {
            AddPrinterScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }

        // The argument name must match the placeholder in Screen.EditPrinter.route, or the id
        // cannot be read from the route.
        composable(
            route = Screen.EditPrinter.route,
            arguments = listOf(
                navArgument("printerId") {
                    // LongType makes the library parse the route segment as a Long.
                    type = NavType.LongType
                }
            )
        ) {
            // Editing reuses the add screen, and printerId is not passed as a parameter here, so
            // it is available only through this destination's arguments.
            AddPrinterScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(Screen.Settings.route) {
            SettingsScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(Screen.PrintJobs.route) {
            PrintJobsScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}
