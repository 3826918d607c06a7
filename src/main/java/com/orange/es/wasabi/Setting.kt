/* Profile settings stored as "name:value" entries; value is the setting's name. */
package com.orange.es.wasabi

enum class Setting(val value: String) {
    EPG_ALERTS("epgAlerts")
}
