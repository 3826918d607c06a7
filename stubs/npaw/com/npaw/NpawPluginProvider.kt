/*
 * Stands in for the NPAW analytics SDK, which no registry serves: keeps the plugin set up by
 * initialize and hands it out.
 */
package com.npaw

import android.content.Context
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log
import com.npaw.diagnostics.DiagnosticOptions

class NpawPlugin(
    val accountCode: String,
    val context: Context,
    val analyticsOptions: AnalyticsOptions,
    val balancerOptions: Any?,
    val diagnosticOptions: DiagnosticOptions,
    val logLevel: Log.Level
)

object NpawPluginProvider {
    @Volatile
    private var instance: NpawPlugin? = null

    fun initialize(
        accountCode: String,
        context: Context,
        analyticsOptions: AnalyticsOptions,
        balancerOptions: Any?,
        diagnosticOptions: DiagnosticOptions,
        logLevel: Log.Level
    ) {
        instance = NpawPlugin(accountCode, context, analyticsOptions, balancerOptions, diagnosticOptions, logLevel)
    }

    fun getInstance(): NpawPlugin = instance ?: throw IllegalStateException("NpawPluginProvider.initialize not called")
}
