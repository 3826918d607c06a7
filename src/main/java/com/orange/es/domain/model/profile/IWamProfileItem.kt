/* An entry of the profile selection screen, and the entry for one existing profile. */
package com.orange.es.domain.model.profile

import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.wasabi.ProfileType

interface IWamProfileItem

data class WamProfileItem(
    val id: WamId,
    val name: String,
    val type: ProfileType?,
    val image: WamImageUrl
) : IWamProfileItem
