/*
 * Starts the app and draws its Compose UI, handing the navigation host the current window width
 * class and a navigation controller.
 */
package com.example.printeasy.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.navigation.compose.rememberNavController
import com.example.printeasy.ui.adaptive.AdaptiveNavHost
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher activity: the adaptive navigation host for the current window width.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // The width class is read during composition, so a resize or rotation recomposes
                // with the new class. rememberNavController keeps one controller across
                // recompositions.
                AdaptiveNavHost(calculateWindowSizeClass(this).widthSizeClass, rememberNavController())
            }
        }
    }
}
