/* One event of a match timeline (goal, card…) as the player's statistics list shows it. */
package com.orange.es.tv_core.presentation.model.statistic

data class MatchTimelineEventVO(
    val displayName: String?,
    val playerName: String?,
    val minute: String?,
    val iconUrl: String?,
    val score: String?,
    val teamCrest: String?
)
