/* Stands in for the NPAW analytics SDK, which no registry serves: the diagnostics options. */
package com.npaw.diagnostics

data class DiagnosticOptions(
    val enabled: Boolean,
    val logToConsole: Boolean,
    val sendReports: Boolean,
    val reportIntervalMs: Long
)
