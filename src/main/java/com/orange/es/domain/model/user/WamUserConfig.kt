/* The signed-in user's state shared through Koin: the logged profile. */
package com.orange.es.domain.model.user

import com.orange.es.wasabi.model.IUserConfig

class WamUserConfig : IUserConfig {
    @Volatile
    var profile: WamUserProfile? = null

    override val loggedProfileId: String? get() = profile?.id?.value
}
