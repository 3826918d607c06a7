/* Stands in for the NPAW analytics SDK, which no registry serves: its log levels. */
package com.npaw.core.util.extensions

object Log {
    enum class Level { SILENT }
}
