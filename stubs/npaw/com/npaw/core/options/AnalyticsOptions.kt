/* Stands in for the NPAW analytics SDK, which no registry serves: the analytics options. */
package com.npaw.core.options

data class AnalyticsOptions(
    var appName: String? = null,
    var userName: String? = null,
    var enabled: Boolean = true
)
