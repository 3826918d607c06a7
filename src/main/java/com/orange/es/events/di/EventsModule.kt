/*
 * Registers a Koin singleton that first initializes the NPAW plugin with the Android context and
 * an injected AnalyticsOptions, then returns its shared instance.
 */
package com.orange.es.events.di

import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log
import com.npaw.diagnostics.DiagnosticOptions
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val eventsModule = module {
    single {
        NpawPluginProvider.initialize(
            "YOUR_NPAW_ACCOUNT_CODE",
            androidContext(),
            get<AnalyticsOptions>(),
            null,
            DiagnosticOptions(false, false, false, 0L),
            Log.Level.SILENT
        )
        // Read only after initialize has run, so the singleton is the instance that setup
        // produced.
        NpawPluginProvider.getInstance()
    }
}

fun getEventsModule() = eventsModule
