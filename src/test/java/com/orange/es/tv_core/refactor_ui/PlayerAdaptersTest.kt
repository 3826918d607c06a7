/* The player's channel strip (with ProgramIndicatorType) and the match timeline events. */
package com.orange.es.tv_core.refactor_ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.top.Result
import com.orange.es.tv_core.R
import com.orange.es.tv_core.databinding.ItemProgramEpgPlayerBinding
import com.orange.es.tv_core.presentation.model.statistic.MatchTimelineEventVO
import com.orange.es.tv_core.refactor_ui.feature.player.adapter.channel.ChannelPlayerAdapter
import com.orange.es.tv_core.refactor_ui.feature.player.adapter.channel.ProgramIndicatorType
import com.orange.es.tv_core.refactor_ui.feature.player.adapter.statistic.PlayerMatchTimelineEventsAdapter
import com.orange.es.wasabi.model.WAMProgram2
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PlayerAdaptersTest : UiTest() {

    @Test
    fun channelStripShowsTheLoadedChannelsLogosAndHighlightsOnlyTheCurrentChannel() {
        val repository = koin<IChannelRepository>()
        // Each channel the backend lists is loaded through the repository; a non-success result
        // fails the cast.
        val channels = backend.channels.map { (repository.getChannelData(it["externalId"].asString, true) as Result.Success).value }
        // Online, each logo is fetched from its full URL; in emergency mode each channel shows its bundled logo.
        show(ChannelPlayerAdapter(channels))
        // The check is set equality, so a missing or an extra logo request keeps the wait going
        // until waitFor gives up.
        waitFor { backend.requests.mapNotNull { it.path }.filter { it.startsWith("/images/") }.toSet() == setOf("/images/logos/la1.png", "/images/logos/la2.png", "/images/logos/neox.png") }
        val adapter = ChannelPlayerAdapter(channels, isEmergencyMode = true)
        val list = show(adapter)
        val rows = (0..2).map { list.row(it) }
        fun View.image() = findViewById<ImageView>(R.id.channel_image)
        // Each pair is (number shown, image has a highlight background) for one row.
        fun state() = rows.map { it.shown(R.id.number_channel) to (it.image().background != null) }
        assertTrue(rows.all { it.image().drawable != null })
        assertEquals(List(3) { false to false }, state())
        // Highlighting position 1 gives only that row its number, here "2", and the background.
        adapter.updateCurrentPositionChannel(list, 1)
        assertEquals(listOf(false to false, true to true, false to false), state())
        assertEquals("2", rows[1].text(R.id.number_channel))
        // The third channel is dimmed to 0.7 and shows the blocked icon; this comes from its data,
        // not from the highlight.
        assertEquals(listOf(1f, 1f, 0.7f), rows.map { it.image().alpha })
        assertEquals(listOf(false, false, true), rows.map { it.shown(R.id.channel_blocked_icon) })
        // Moving the highlight clears it from the previous row.
        adapter.updateCurrentPositionChannel(list, 2)
        assertEquals(listOf(false to false, false to false, true to true), state())
        list.adapter = null // recycles every row
        // A recycled row gets its alpha back to 1 and loses the blocked icon and the background.
        assertEquals(1f, rows[2].image().alpha)
        assertFalse(rows[2].shown(R.id.channel_blocked_icon))
        assertNull(rows[2].image().background)
    }

    @Test
    fun programIndicatorsPairEachFlagWithItsIcon() {
        val binding = ItemProgramEpgPlayerBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
        val program = WAMProgram2("p1", "News", "la1", 0, 1, null)
        // Only the notification flag is set. Values are listed as recording then notification,
        // giving [false, true], and the icons follow the same order.
        ProgramIndicatorType.NOTIFICATION.setValue(program, true)
        assertEquals(listOf(false, true), ProgramIndicatorType.values().map { it.getValue(program) })
        assertEquals(listOf(R.id.item_program_recording_icon, R.id.item_program_notification_icon),
            ProgramIndicatorType.values().map { it.getIconView(binding).id })
    }

    @Test
    fun timelineRowsShowTheEventAndNarrowTheMarginNextToACrest() {
        // The goal carries a score and a crest URL; the card has neither.
        val goal = MatchTimelineEventVO("Goal", "Player 9", "45'", null, "1-0", "http://127.0.0.1:1/crest.png")
        val card = MatchTimelineEventVO("Card", "Player 4", "50'", null, null, null)
        val clicked = mutableListOf<MatchTimelineEventVO>()
        val list = show(PlayerMatchTimelineEventsAdapter(listOf(goal, card)) { clicked += it })
        val (goalRow, cardRow) = list.row(0) to list.row(1)
        assertEquals(listOf("Goal", "Player 9", "45'", "1-0"),
            listOf(R.id.event_name, R.id.event_player_name, R.id.event_minute, R.id.event_score).map { goalRow.text(it) })
        assertFalse(cardRow.shown(R.id.event_score))
        fun View.margin() = (findViewById<View>(R.id.event_player_name).layoutParams as MarginLayoutParams).marginStart
        val res = goalRow.resources
        // The player name's start margin is dimen_4 next to a crest and dimen_8 without one.
        assertEquals(res.getDimensionPixelSize(R.dimen.dimen_4), goalRow.margin())
        assertEquals(res.getDimensionPixelSize(R.dimen.dimen_8), cardRow.margin())
        assertTrue(goalRow.requestFocus())
        // The focused row gets a rounded foreground with radius dimen_10.
        assertEquals(res.getDimension(R.dimen.dimen_10), (goalRow.foreground as GradientDrawable).cornerRadius, 0.01f)
        cardRow.performClick()
        assertEquals(listOf(card), clicked)
    }
}
