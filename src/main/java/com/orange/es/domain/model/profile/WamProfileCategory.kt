/* A profile type offered by the platform with the restrictions it applies. */
package com.orange.es.domain.model.profile

import com.orange.es.domain.model.common.WamParentalLevel
import com.orange.es.wasabi.ProfileType

data class WamProfileCategory(val type: ProfileType, val properties: Properties) {
    data class Properties(
        val maxPrLevel: WamParentalLevel,
        val filterNotRatedContent: Boolean,
        val vodGenres: List<String>,
        val channelGenres: List<String>,
        val filterVideoclub: Boolean
    )
}
