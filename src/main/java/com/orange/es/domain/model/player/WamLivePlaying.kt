/* Where to play a live/time-shifted channel or program, and through which service. */
package com.orange.es.domain.model.player

data class WamLivePlaying(
    val playingUrl: String?,
    val channelId: String?,
    val programId: String?,
    val tsService: String
)
