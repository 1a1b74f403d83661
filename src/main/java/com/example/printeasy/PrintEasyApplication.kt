package com.example.printeasy

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Main Application class for PrintEasy.
 */
@HiltAndroidApp(Application::class)
class PrintEasyApplication : Hilt_PrintEasyApplication()
