/* Where to play one attachment (e.g. a trailer) of a content. */
package com.orange.es.domain.model.player

data class WamVideoPlaying(
    val externalId: String,
    val attachmentName: String,
    val playingUrl: String?
)
