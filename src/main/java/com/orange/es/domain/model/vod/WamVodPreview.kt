/* The preview of a VOD content: what the preview screen shows and whether it is in the wishlist. */
package com.orange.es.domain.model.vod

import com.orange.es.domain.model.common.WamImageUrl

data class WamVodPreview(
    val externalId: String,
    val title: String,
    val description: String?,
    val image: WamImageUrl,
    val durationMinutes: Int?,
    val genres: List<String>,
    val trailerAttachmentName: String?,
    val isInWishList: Boolean = false
)
