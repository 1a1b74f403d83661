package com.example.printeasy.ui.adaptive

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.printeasy.ui.screens.printjobs.PrintJobsScreen
import com.example.printeasy.ui.screens.settings.SettingsScreen

/**
 * Each lambda is a single shared instance that ignores its NavBackStackEntry, so nothing from the
 * route reaches these screens.
 */
object `ComposableSingletons$AdaptiveNavHostKt` {

  // Print jobs destination: no back button and a no-op back action.
  internal var lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        PrintJobsScreen(showBackButton = false, onNavigateBack = {})
      }

  // Settings destination: no back button and a no-op back action.
  internal var lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        SettingsScreen(false, {})
      }
}
