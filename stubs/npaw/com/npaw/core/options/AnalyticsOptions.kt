/* Stands in for the NPAW analytics SDK, which no registry serves: the analytics options. */
package com.npaw.core.options

class AnalyticsOptions
