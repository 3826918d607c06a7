/*
 * Shows a match's timeline events as clickable rows. Each row shows the event name, player,
 * minute, score, an event icon and an optional team crest. The list itself is passed to
 * BaseRecyclerViewAdapter. This class only inflates the row layout and fills each holder. Clicks
 * on a row hand its event back through onEventClicked.
 */
package com.orange.es.tv_core.refactor_ui.feature.player.adapter.statistic

import android.view.ViewGroup

import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.R
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.PlayerMatchEventsItemLayoutBinding
import com.orange.es.tv_core.presentation.model.statistic.MatchTimelineEventVO
import com.orange.es.tv_core.tools.loadImageUrl
import com.orange.es.tv_core.tools.text

class PlayerMatchTimelineEventsAdapter(
    timelineEvents: List<MatchTimelineEventVO>,
    private val onEventClicked: (MatchTimelineEventVO) -> Unit
): BaseRecyclerViewAdapter<MatchTimelineEventVO, PlayerMatchTimelineEventsAdapter.MatchEventItemViewHolder>(timelineEvents) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchEventItemViewHolder =
        MatchEventItemViewHolder(
            binding = PlayerMatchEventsItemLayoutBinding.inflate(
                parent.context.getThemedLayoutInflater(),
                parent,
                false
            )
        )

    inner class MatchEventItemViewHolder(
        private val binding: PlayerMatchEventsItemLayoutBinding
    ) : BaseViewHolder<MatchTimelineEventVO>(binding) {

        // A dimension resource id, not a pixel value.
        override val strokeRadius = R.dimen.dimen_10

        override fun bind(item: MatchTimelineEventVO, position: Int) {
            with(binding) {
                // The listener is set again on every bind so that a recycled row reports the event
                // it currently shows.
                root.setOnClickListener {
                    onEventClicked.invoke(item)
                }
                eventName.text(item.displayName)
                eventPlayerName.text(item.playerName)
                eventMinute.text(item.minute)
                eventLogo.loadImageUrl(item.iconUrl)
                eventScore.text(item.score)
                eventTeamCrest.loadImageUrl(item.teamCrest)
                // Smaller start margin when a team crest is shown next to the player name
                eventPlayerName.layoutParams = (eventPlayerName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = eventPlayerName.resources.getDimensionPixelSize(
                        if (item.teamCrest.isNullOrEmpty()) R.dimen.dimen_8 else R.dimen.dimen_4
                    )
                }
            }
        }
    }
}
