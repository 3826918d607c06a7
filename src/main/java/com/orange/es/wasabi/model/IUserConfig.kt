/* The signed-in user's configuration as the SDK sees it. */
package com.orange.es.wasabi.model

interface IUserConfig {
    /** Id of the logged profile, null before a profile is chosen. */
    val loggedProfileId: String?
}
