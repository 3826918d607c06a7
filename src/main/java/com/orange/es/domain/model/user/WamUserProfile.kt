/* The logged profile: identity, parental levels, settings and its category's filters. */
package com.orange.es.domain.model.user

import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.common.WamParentalLevel
import com.orange.es.domain.model.common.WamProfileProperty
import com.orange.es.wasabi.ProfileCreatedBy
import com.orange.es.wasabi.ProfileType
import com.orange.es.wasabi.model.WamId

/**
 * The id is the WamId of the wasabi model package, not the domain one, and WamUserConfig reads it
 * as the logged profile id. The last five fields repeat WamProfileCategory.Properties, and the
 * alert functions look up settings by name and replace them through copy.
 */
data class WamUserProfile(
    val type: ProfileType,
    val createdBy: ProfileCreatedBy,
    val name: String,
    val suspended: Boolean,
    val editable: Boolean,
    val id: WamId,
    val firstLogin: Boolean,
    val image: WamImageUrl,
    val maxLivePrLevel: WamParentalLevel,
    val maxVodPrLevel: WamParentalLevel,
    val settings: List<WamProfileProperty>,
    val maxPrLevel: WamParentalLevel,
    val filterNotRatedContent: Boolean,
    val vodGenres: List<String>,
    val channelGenres: List<String>,
    val filterVideoclub: Boolean
)
