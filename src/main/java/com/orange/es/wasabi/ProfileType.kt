/* Profile kinds, each with the value the backend and Persistence use. */
package com.orange.es.wasabi

enum class ProfileType(val value: String) {
    ADULT("adult"),
    KIDS("kids");

    companion object {
        fun fromValue(value: String?): ProfileType? = entries.firstOrNull { it.value.equals(value, true) }
    }
}
