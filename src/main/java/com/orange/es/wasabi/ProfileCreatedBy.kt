/* Who created a profile: the platform or the user. */
package com.orange.es.wasabi

enum class ProfileCreatedBy {
    SYSTEM,
    USER
}
