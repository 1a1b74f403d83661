/*
 * Supplies app-wide singletons through Hilt: a preferences DataStore, an NUpRenderer and an
 * IppClient. Each is created once in the singleton component and shared by every injection site.
 * The DataStore provider returns the extension property instead of building a store.
 */
package com.example.printeasy.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.example.printeasy.service.ipp.IppClient
import com.example.printeasy.service.nup.NUpRenderer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * The app's preferences DataStore, one instance per process for the file "settings".
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    
    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> {
        // Reusing the delegate matters, because preferencesDataStore allows only one active
        // DataStore per file in a process.
        return context.dataStore
    }

    @Provides
    @Singleton
    fun provideNUpRenderer(
        @ApplicationContext context: Context
    ): NUpRenderer {
        return NUpRenderer(context)
    }

    @Provides
    @Singleton
    fun provideIppClient(): IppClient {
        return IppClient()
    }
}
