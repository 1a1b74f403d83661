package com.example.printeasy.ui.adaptive

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.printeasy.ui.navigation.Screen
import com.example.printeasy.ui.screens.addprinter.AddPrinterScreen
import com.example.printeasy.ui.screens.printerlist.PrinterListScreen
import com.example.printeasy.ui.screens.printjobs.PrintJobsScreen
import com.example.printeasy.ui.screens.settings.SettingsScreen

/**
 * A [NavHost] that automatically adapts between single-pane and two-pane layouts based on window size.
 *
 * On expanded-width windows (e.g. tablets in landscape):
 * - Uses [TwoPaneLayout] with persistent printer list on left, detail pane on right
 * - Navigation actions update the detail pane content
 *
 * On other window widths (phones, tablets in portrait):
 * - Uses standard single-pane navigation
 * - Each screen occupies full width
 *
 * @param widthSizeClass The current window width size class
 * @param navController The navigation controller managing screen transitions
 */
@Composable
fun AdaptiveNavHost(
    widthSizeClass: WindowWidthSizeClass,
    navController: NavHostController
) {
    // Only Expanded gets two panes. Compact and Medium both fall through to single-pane
    // navigation.
    val isExpandedScreen = widthSizeClass == WindowWidthSizeClass.Expanded

    // Each branch holds its own navigation state. The two-pane branch uses its own detail
    // controller, not navController, so switching width classes does not carry the detail stack
    // across. State remembered inside the branch that leaves composition is dropped.
    if (isExpandedScreen) {
        // Tablet landscape: Use two-pane layout
        TwoPaneNavHost()
    } else {
        // Phone/tablet portrait: Use standard single-pane navigation
        SinglePaneNavHost(navController = navController)
    }
}

/**
 * Standard single-pane navigation for phones and large phones.
 *
 * Maintains the traditional app flow:
 * 1. Printer List (main screen)
 * 2. Add Printer
 * 3. Settings
 * 4. Print Jobs
 */
@Composable
private fun SinglePaneNavHost(navController: NavHostController) {
    // PrinterList is the start destination, so every popBackStack below returns to the list.
    NavHost(
        navController = navController,
        startDestination = Screen.PrinterList.route
    ) {
        // Printer List Screen - Entry point
        composable(Screen.PrinterList.route) {
            PrinterListScreen(
                onAddPrinter = { navController.navigate(Screen.AddPrinter.route) },
                onEditPrinter = { printerId ->
                    navController.navigate(Screen.EditPrinter.createRoute(printerId))
                },
                onNavigateToSettings = { navController.navigate(Screen.Settings.route) },
                onNavigateToHistory = { navController.navigate(Screen.PrintJobs.route) }
            )
        }

        // Add Printer Screen
        composable(Screen.AddPrinter.route) {
            AddPrinterScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }

        // Edit Printer Screen - reuses AddPrinterScreen
        composable(
            route = Screen.EditPrinter.route,
            arguments = listOf(
                navArgument("printerId") { type = NavType.LongType }
            )
        ) {
            // printerId is declared as a Long argument, so the route from createRoute must carry a
            // value that parses as Long. It reaches the screen only through the back-stack entry,
            // not as a parameter.
            AddPrinterScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }

        // Settings Screen
        composable(Screen.Settings.route) {
            SettingsScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }

        // History Screen
        composable(Screen.PrintJobs.route) {
            PrintJobsScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
    }
}

/**
 * Two-pane navigation for tablets in landscape orientation.
 *
 * Layout structure:
 * - Left pane: Printer list (persistent navigation)
 * - Right pane: Detail view (print jobs, settings, or add printer form)
 *
 * The detail pane content changes based on user actions in the printer list.
 * Uses TwoPaneLayout composable which handles the split-pane rendering.
 */
@Composable
private fun TwoPaneNavHost() {
    // Track which detail screen is currently shown
    var currentDetailScreen by rememberSaveable { mutableStateOf<DetailScreen>(DetailScreen.PrintJobs) }

    // Detail pane navigation controller
    val detailNavController = rememberNavController()

    // Each list callback updates the tracked detail screen and then navigates the detail
    // controller. Both must change together.
    TwoPaneLayout(
        // Left pane: Printer list (always visible)
        startPane = {
            PrinterListScreen(
                onAddPrinter = {
                    currentDetailScreen = DetailScreen.AddPrinter
                    detailNavController.navigate(Screen.AddPrinter.route) {
                        // Everything above PrintJobs, the start entry that stays at the bottom of
                        // the detail back stack, is popped before AddPrinter is pushed, so the
                        // pane shows one form rather than a growing stack.
                        popUpTo(Screen.PrintJobs.route)
                    }
                },
                onEditPrinter = { printerId ->
                    currentDetailScreen = DetailScreen.EditPrinter(printerId)
                    detailNavController.navigate(Screen.EditPrinter.createRoute(printerId)) {
                        // Same replacement rule as add: an edit opened from the list replaces
                        // whatever stands above PrintJobs.
                        popUpTo(Screen.PrintJobs.route)
                    }
                },
                onNavigateToSettings = {
                    currentDetailScreen = DetailScreen.Settings
                    detailNavController.navigate(Screen.Settings.route) {
                        popUpTo(Screen.PrintJobs.route)
                    }
                },
                onNavigateToHistory = {
                    currentDetailScreen = DetailScreen.PrintJobs
                    detailNavController.navigate(Screen.PrintJobs.route) {
                        // Popping PrintJobs inclusively before navigating to it replaces any
                        // existing PrintJobs entry, so repeated history taps never stack
                        // duplicates.
                        popUpTo(Screen.PrintJobs.route) { inclusive = true }
                    }
                }
            )
        },
        // Right pane: Detail view (content changes based on user action)
        endPane = {
            DetailPaneNavHost(
                navController = detailNavController,
                onNavigateToHistory = {
                    currentDetailScreen = DetailScreen.PrintJobs
                }
            )
        }
    )
}

/**
 * Navigation host for the detail pane in two-pane layout.
 *
 * Manages navigation within the right pane:
 * - Print Jobs (default view)
 * - Add Printer form
 * - Settings
 *
 * Actions in the left pane (printer list) control which content is shown.
 *
 * @param navController Navigation controller for the detail pane
 * @param onNavigateToHistory Callback to return to history/print jobs view
 */
@Composable
private fun DetailPaneNavHost(
    navController: NavHostController,
    onNavigateToHistory: () -> Unit
) {
    // The start destination must stay PrintJobs to match the initial value of the tracked detail
    // screen in TwoPaneNavHost.
    NavHost(
        navController = navController,
        startDestination = Screen.PrintJobs.route
    ) {
        // Print Jobs Screen (default detail view)
        // The list pane drives navigation here
        composable(Screen.PrintJobs.route, content = `ComposableSingletons$AdaptiveNavHostKt`.lambda_1)

        // Add Printer Form (shown in detail pane when adding a printer)
        composable(Screen.AddPrinter.route) {
            AddPrinterScreen(
                onNavigateBack = {
                    // Return to history after adding printer
                    navController.navigate(Screen.PrintJobs.route) {
                        // The route is swapped back to PrintJobs first, then onNavigateToHistory
                        // brings the tracked detail screen into line, so both end up showing
                        // history.
                        popUpTo(Screen.PrintJobs.route) { inclusive = true }
                    }
                    onNavigateToHistory()
                }
            )
        }

        // Edit Printer Form - reuses AddPrinterScreen
        composable(
            route = Screen.EditPrinter.route,
            arguments = listOf(
                navArgument("printerId") { type = NavType.LongType }
            )
        ) {
            AddPrinterScreen(
                onNavigateBack = {
                    // Return to history after editing printer
                    navController.navigate(Screen.PrintJobs.route) {
                        // Same order as the add form: reset the detail stack to PrintJobs, then
                        // report the change to the caller.
                        popUpTo(Screen.PrintJobs.route) { inclusive = true }
                    }
                    onNavigateToHistory()
                }
            )
        }

        // Settings Screen (shown in detail pane when accessing settings)
        // The list pane drives navigation here
        composable(Screen.Settings.route, content = `ComposableSingletons$AdaptiveNavHostKt`.lambda_2)
    }
}
