/*
 * Draws the settings screen, whose single item opens the system print settings through an Intent.
 */
package com.example.printeasy.ui.screens.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * Settings: the way to the system's print settings, where the print service is switched on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    showBackButton: Boolean = true,
    onNavigateBack: () -> Unit
) {
    // The context is read here during composition, because a CompositionLocal can't be read inside
    // the click lambda.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings") },
                navigationIcon = {
                    if (showBackButton) {
                        // Drawn only when showBackButton is true; otherwise nothing on this screen
                        // calls onNavigateBack.
                        IconButton(onClick = onNavigateBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // A tap starts the activity for Settings.ACTION_PRINT_SETTINGS from the activity
            // context captured above, with no extra flags on the intent.
            ListItem(
                headlineContent = { Text("Print service") },
                supportingContent = { Text("Switch PrintEasy on in the system's print settings") },
                modifier = Modifier.clickable { context.startActivity(Intent(Settings.ACTION_PRINT_SETTINGS)) }
            )
        }
    }
}
