/* The preview of a VOD content: its external id and title. */
package com.orange.es.domain.model.vod

data class WamVodPreview(
    val externalId: String,
    val title: String
)
