/* The EPG date picker and the EPG program row (groups, left/right inside a group). */
package com.orange.es.tv_core.refactor_ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.feature.epg.adapter.EpgProgramListAdapter
import com.orange.es.tv_core.refactor_ui.feature.epg.adapter.EpgSelectDateAdapter
import com.orange.es.tv_core.refactor_ui.feature.epg.model.IEpgChannelVo
import com.orange.es.tv_core.refactor_ui.feature.epg.model.ScheduleVo
import com.orange.es.tv_core.refactor_ui.feature.epg.model.SelectDateVo
import com.orange.es.tv_core.refactor_ui.feature.epg.view.EpgProgramItemView
import com.orange.es.tv_core.tools.common.*
import org.junit.Assert.*
import org.junit.Test

class EpgAdaptersTest : UiTest() {

    /**
     * A channel whose only varying parts are the id and the bumper flag; every other flag
     * describes a plain subscribed, unlocked channel.
     */
    private class Channel(override val id: String, override val isBumperVideoEnabled: Boolean = false) : IEpgChannelVo {
        override val isSubscribed = true
        override val isLocked = false
        override val isInteractive = false
        override val isDttChannel = false
    }

    /**
     * These record, in order, the titles reported on focus gain, the titles reported on click, and
     * the names of the key listeners that fired.
     */
    private val selected = mutableListOf<String?>()
    private val clicked = mutableListOf<String?>()
    private val keys = mutableListOf<String>()

    /**
     * Builds a key handler that logs its name and returns true, so key() reports true whenever the
     * adapter hands the key to that listener.
     */
    private fun on(name: String) = { _: View, _: Int, _: KeyEvent -> keys += name; true }

    /**
     * Only the up, left, right, yellow and number listeners are wired; the other listener slots
     * are null. The selection callback logs a title only when focus is gained, not when it is
     * lost.
     */
    private fun programs() = EpgProgramListAdapter(0, 1, { s, focus -> if (focus) selected += s.title }, { _, s -> clicked += s.title },
        OnKeyUpListener(on("up")), null, OnKeyLeftListener(on("left")), OnKeyRightListener(on("right")), null, null,
        OnYellowPressListener(on("yellow")), null, null, null, OnNumberPressListener(on("number")), null)

    /**
     * The title is the first child's text; for a group cell it carries an "index/count" prefix
     * such as "2/3 B".
     */
    private fun EpgProgramItemView.title() = (getChildAt(0) as TextView).text.toString()

    @Test
    fun dateRowsShowTodayTheSelectionIconAndFocusColours() {
        val picked = mutableListOf<Long>()
        // The first row is dated now and marked selected; the second is dated 0 and unselected. A
        // click on a row reports that row's time.
        val list = show(EpgSelectDateAdapter(listOf(SelectDateVo(System.currentTimeMillis(), true), SelectDateVo(0L, false))) { picked += it })
        val (today, other) = list.row(0) to list.row(1)
        // The background fill colour is read from the row's GradientDrawable.
        fun View.fill() = (background as GradientDrawable).color!!.defaultColor
        fun View.textColor() = findViewById<TextView>(R.id.item_epg_select_date_tv).currentTextColor
        val primary = styler.primaryColor.value
        assertEquals("Today", today.text(R.id.item_epg_select_date_tv))
        assertNotEquals("Today", other.text(R.id.item_epg_select_date_tv))
        assertTrue(today.shown(R.id.item_epg_select_date_iv) && !other.shown(R.id.item_epg_select_date_iv))
        // Unfocused, the selected row fills with the primary colour at alpha 76 of 255 (about
        // 30%), and an unselected row is transparent.
        assertEquals(listOf(ColorUtils.setAlphaComponent(primary, 76), Color.TRANSPARENT), listOf(today.fill(), other.fill()))
        assertEquals(Color.WHITE, today.textColor())
        assertTrue(today.requestFocus())
        assertEquals(primary, today.fill())
        assertEquals(styler.textColor.value, today.textColor())
        // Once focus moves away, the selected row goes back to the translucent fill and white
        // text.
        other.requestFocus()
        assertEquals(ColorUtils.setAlphaComponent(primary, 76), today.fill())
        assertEquals(Color.WHITE, today.textColor())
        other.performClick()
        assertEquals(listOf(0L), picked)
    }

    @Test
    fun groupCellMovesInsideTheGroupThenHandsKeysToTheListeners() {
        val adapter = programs()
        val kids = listOf(ScheduleVo(2, "A", 1000, 2000), ScheduleVo(3, "B", 2000, 6000), ScheduleVo(4, "C", 6000, 7000))
        // A group holding three contiguous children from 1000 to 7000, followed by a row with a
        // null title, which is shown as "No information".
        adapter.update(Channel("c1"), listOf(ScheduleVo(1, "Group", 1000, 7000, children = kids), ScheduleVo(5, null, 7000, 8000)))
        val list = show(adapter)
        val cell = list.row(0) as EpgProgramItemView
        assertEquals("No information", (list.row(1) as EpgProgramItemView).title())
        assertTrue(cell.requestFocus()) // nearest to the average start (3000): B
        assertEquals("2/3 B", cell.title())
        assertTrue(cell.key(KEYCODE_DPAD_RIGHT))
        assertEquals("3/3 C", cell.title())
        // At the last child a further right goes to the right listener. The left that follows is
        // consumed without reaching the left listener and leaves C current, as the click and the
        // lists below show.
        assertTrue(cell.key(KEYCODE_DPAD_RIGHT))
        assertTrue(cell.key(KEYCODE_DPAD_LEFT))
        cell.performClick()
        // Up, yellow and 7 are passed to their listeners. Down has no listener, so the cell does
        // not consume it.
        listOf(KEYCODE_DPAD_UP, KEYCODE_PROG_YELLOW, KEYCODE_7).forEach { assertTrue(cell.key(it)) }
        assertFalse(cell.key(KEYCODE_DPAD_DOWN))
        assertEquals(listOf("B", "C", "C"), selected)
        assertEquals(listOf("C"), clicked)
        assertEquals(listOf("right", "up", "yellow", "number"), keys)
    }

    @Test
    fun groupEntryFollowsDirectionOrLiveChildBumperBlocksFutureAndRecycledCellIsCleared() {
        val adapter = programs()
        // Four one-second children start at 1000, 2000, 6000 and 7000; C (index 2) is the current
        // program.
        val kids = listOf(1000L, 2000L, 6000L, 7000L).mapIndexed { i, start ->
            ScheduleVo(10L + i, "ABCD"[i].toString(), start, start + 1000, isCurrentProgram = i == 2)
        }
        // The second row is a future slot on a bumper-enabled channel with this id, so it is
        // titled with the app's name instead of "No information".
        adapter.update(Channel("netflix_app_id", isBumperVideoEnabled = true),
            listOf(ScheduleVo(1, "Group", 1000, 8000, children = kids), ScheduleVo(5, null, 8000, 9000, isFuture = true)))
        val list = show(adapter)
        val (cell, future) = list.row(0) as EpgProgramItemView to list.row(1) as EpgProgramItemView
        assertEquals("Netflix", future.title())
        // Each entry into the group picks its child by direction. FOCUS_RIGHT (arriving from the
        // left) gives the first child A, FOCUS_LEFT gives the last child D, and FOCUS_DOWN gives
        // the live child C. Focusing the future row after each entry logs its null title.
        listOf(View.FOCUS_RIGHT, View.FOCUS_LEFT, View.FOCUS_DOWN).forEach { cell.requestFocus(it); future.requestFocus() }
        assertEquals(listOf("A", null, "D", null, "C", null), selected)
        // Clicking the future row reports nothing; clicked ends up holding only C.
        future.performClick()
        cell.performClick()
        assertEquals(listOf("C"), clicked) // the live child, as the last entry came from above
        // An empty update recycles the cell, and idle() lets that run. The recycled cell then has
        // no schedule, no click listener and an empty title.
        adapter.update(Channel("c1"), emptyList()); idle()
        assertNull(cell.schedule)
        assertFalse(cell.hasOnClickListeners())
        assertEquals("", cell.title())
    }
}
