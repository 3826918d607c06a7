/* Voice recommendations, avatar picker and the lite home's app and channel grids. */
package com.orange.es.tv_core.refactor_ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.KeyEvent.*
import android.view.View
import android.widget.ImageView
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.feature.appLite.adapter.AppsGridLiteAdapter
import com.orange.es.tv_core.refactor_ui.feature.appLite.adapter.ChannelsGridLiteAdapter
import com.orange.es.tv_core.refactor_ui.feature.appLite.model.AppLiteVo
import com.orange.es.tv_core.refactor_ui.feature.appLite.model.HomeLiteChannelVo
import com.orange.es.tv_core.refactor_ui.feature.profile.adapter.AvatarAdapter
import com.orange.es.tv_core.refactor_ui.feature.profile.interfaces.IAvatarItem
import com.orange.es.tv_core.refactor_ui.feature.profile.model.AvatarVO
import com.orange.es.tv_core.refactor_ui.feature.webSocket.adapter.WebSocketRecommendationsAdapter
import com.orange.es.tv_core.refactor_ui.feature.webSocket.model.ContentVO
import com.orange.es.tv_core.refactor_ui.feature.webSocket.model.PrLevelVO
import org.junit.Assert.*
import org.junit.Test

class HomeAdaptersTest : UiTest() {

    @Test
    fun recommendationShowsItsMetadataOnlyWhileFocused() {
        val clicked = mutableListOf<ContentVO>()
        // The arguments are name, comma-separated genres, year and parental level, with a final
        // null.
        val film = ContentVO("Film", "Drama, Comedy", "2020", PrLevelVO("+12"), null)
        val items = listOf(film, film.copy(name = "Other"))
        val adapter = WebSocketRecommendationsAdapter { clicked += it }
        // updateItems returns true when the content changes. It returns false for a fresh list
        // with equal items, so it compares items by equality rather than by list identity.
        assertTrue(adapter.updateItems(items))
        assertFalse(adapter.updateItems(items.toList()))
        val list = show(adapter)
        val row = list.row(0)
        assertTrue(row.requestFocus())
        // Only the first of the comma-separated genres is shown: "Drama" out of "Drama, Comedy".
        assertEquals(listOf("Film", "2020", "Drama", "+12"),
            listOf(R.id.item_web_socket_title, R.id.item_year, R.id.item_genre, R.id.item_parental).map { row.text(it) })
        assertTrue(listOf(R.id.item_web_socket_details, R.id.separator1, R.id.separator2).all { row.shown(it) })
        // The focus foreground exists only while the row is focused; it is null again after focus
        // leaves.
        assertNotNull(row.foreground)
        list.row(1).requestFocus()
        assertFalse(row.shown(R.id.item_web_socket_title) || row.shown(R.id.item_web_socket_details))
        assertNull(row.foreground)
        list.row(1).performClick()
        assertEquals("Other", clicked.single().name)
    }

    @Test
    fun separatorsFollowOnlyPresentFields() {
        val adapter = WebSocketRecommendationsAdapter {}
        // The first item has a blank name and no genre; the second has only a year.
        adapter.updateItems(listOf(ContentVO(" ", null, "2020", PrLevelVO("+12"), null), ContentVO("Old", null, "2021", null, null)))
        val list = show(adapter)
        val fields = listOf(R.id.item_year, R.id.separator1, R.id.item_genre, R.id.separator2, R.id.item_parental)
        val row = list.row(0)
        row.requestFocus()
        // A blank name counts as absent, so the title stays hidden while the details are still
        // shown.
        assertFalse(row.shown(R.id.item_web_socket_title))
        assertTrue(row.shown(R.id.item_web_socket_details))
        // Year 2020 and parental level +12 are present but genre is missing. One separator joins
        // year and parental level, and the second separator is hidden along with the genre.
        assertEquals(listOf(true, true, false, false, true), fields.map { row.shown(it) })
        val yearOnly = list.row(1)
        yearOnly.requestFocus()
        // With the year as the only field, every separator is hidden.
        assertEquals(listOf(true, false, false, false, false), fields.map { yearOnly.shown(it) })
    }

    @Test
    fun avatarPickerGivesAvatarsAndTheMoreItemTheirOwnHolders() {
        // A loopback address on port 1, so the image load contacts no outside host.
        val avatar = AvatarVO("http://127.0.0.1:1/a.png")
        // Any IAvatarItem that is not an AvatarVO gets the "more" holder.
        val more = object : IAvatarItem {}
        val focused = mutableListOf<IAvatarItem>(); val selected = mutableListOf<IAvatarItem>(); val moves = mutableListOf<Int>()
        // The callbacks record focus, selection and integer moves, in that argument order.
        val list = show(AvatarAdapter(listOf(avatar, more), { focused += it }, { selected += it }, { moves += it }))
        assertTrue(list.findViewHolderForAdapterPosition(0) is AvatarAdapter.AvatarViewHolder)
        assertTrue(list.findViewHolderForAdapterPosition(1) is AvatarAdapter.MoreAvatarViewHolder)
        val avatarRow = list.row(0)
        assertTrue(avatarRow.requestFocus())
        val avatarImage = avatarRow.findViewById<ImageView>(R.id.item_profile_avatar_image)
        // The focused avatar image gets a rounded foreground whose radius is dimen_50.
        assertEquals(avatarRow.resources.getDimension(R.dimen.dimen_50), (avatarImage.foreground as GradientDrawable).cornerRadius, 0.01f)
        // Neither a vertical key-down nor an up key-up is consumed by the avatar row.
        assertFalse(avatarRow.key(KEYCODE_DPAD_DOWN) || avatarRow.key(KEYCODE_DPAD_UP) || avatarRow.key(KEYCODE_DPAD_UP, ACTION_UP))
        avatarRow.performClick()
        val plus = list.row(1).findViewById<ImageView>(R.id.item_profile_avatar_image)
        assertTrue(plus.background is StateListDrawable)
        assertTrue(plus.requestFocus())
        // The avatar's foreground is cleared once it loses focus, and the plus item never gets
        // one; its look comes from the state-list background instead.
        assertNull(avatarImage.foreground ?: plus.foreground)
        assertTrue(plus.key(KEYCODE_DPAD_RIGHT))
        assertFalse(plus.key(KEYCODE_DPAD_DOWN))
        plus.performClick()
        assertEquals(listOf(1, -1), moves)
        assertEquals(listOf(avatar, more), focused)
        assertEquals(listOf(avatar, more), selected)
    }

    @Test
    fun appTileLoadsItsImageAndGrowsWhileFocused() {
        val clicked = mutableListOf<AppLiteVo>()
        // Each app tile is built from a drawable resource id.
        val app = AppLiteVo(R.drawable.ic_tv_default)
        val adapter = AppsGridLiteAdapter { clicked += it }.apply { changeDataSet(listOf(app, AppLiteVo(R.drawable.logo_la1))) }
        val list = show(adapter)
        val tile = list.row(0)
        // The image is set asynchronously, so the test polls for it before checking focus.
        waitFor { tile.findViewById<ImageView>(R.id.item_image).drawable != null }
        val box = tile.findViewById<View>(R.id.item_container)
        // idle(300) lets the scale animation finish: a focused tile grows to 1.075, and an
        // unfocused one returns to 1.
        assertTrue(tile.requestFocus()); idle(300)
        assertEquals(1.075f, box.scaleX, 0.001f)
        list.row(1).requestFocus(); idle(300)
        assertEquals(1f, box.scaleY, 0.001f)
        tile.performClick()
        assertEquals(listOf(app), clicked)
    }

    @Test
    fun channelTileShowsLogoOrTextPassesNumberKeysAndIsClearedWhenRecycled() {
        val numbers = mutableListOf<Int>()
        // The number callback records each digit and returns true only for 5. That return value
        // decides whether the key is consumed: 5 is consumed, numpad 3 is recorded but not
        // consumed.
        val adapter = ChannelsGridLiteAdapter({}, { numbers += it; it == 5 })
        // The first tile has a known logo key. The second has a blank name and a logo key that
        // matches nothing, so it falls back to text. The third carries the special app id, and its
        // text appears only later, hence waitFor.
        adapter.changeDataSet(listOf(HomeLiteChannelVo("1", "La 1", "L1", null, "la1"),
            HomeLiteChannelVo("2", " ", "ABC", null, "zzz"), HomeLiteChannelVo("NETFLIX_APP_ID", "Netflix", "N", null, "la1")))
        val list = show(adapter)
        val (logoTile, textTile, urlTile) = (0..2).map { list.row(it) }
        fun View.logo() = findViewById<ImageView>(R.id.channel_grid_lite_logo)
        assertTrue(logoTile.shown(R.id.channel_grid_lite_logo) && logoTile.logo().drawable != null)
        assertFalse(logoTile.shown(R.id.channel_grid_lite_name))
        assertEquals("ABC", textTile.text(R.id.channel_grid_lite_name))
        assertTrue(textTile.shown(R.id.channel_grid_lite_name) && !textTile.shown(R.id.channel_grid_lite_logo))
        waitFor { urlTile.shown(R.id.channel_grid_lite_name) }
        assertEquals("Netflix", urlTile.text(R.id.channel_grid_lite_name))
        assertTrue(logoTile.requestFocus() && logoTile.key(KEYCODE_5))
        // Left is not a digit and a key-up is ignored, so neither reaches the callback, leaving
        // numbers as [5, 3].
        assertFalse(logoTile.key(KEYCODE_NUMPAD_3) || logoTile.key(KEYCODE_DPAD_LEFT) || logoTile.key(KEYCODE_4, ACTION_UP))
        assertEquals(listOf(5, 3), numbers)
        // Clearing the data set recycles every tile; recycling drops the logo and empties and
        // hides the name.
        adapter.changeDataSet(emptyList()); idle()
        assertNull(logoTile.logo().drawable)
        assertEquals("", textTile.text(R.id.channel_grid_lite_name))
        assertFalse(textTile.shown(R.id.channel_grid_lite_name))
    }
}
