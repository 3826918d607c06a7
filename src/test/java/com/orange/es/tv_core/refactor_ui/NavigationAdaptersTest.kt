/* The navigation legend, the editable (reorderable) row and the item options list. */
package com.orange.es.tv_core.refactor_ui

import android.view.KeyEvent.*
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.component.navigation.adapter.NavigationEditableRowAdapter
import com.orange.es.tv_core.refactor_ui.component.navigation.adapter.NavigationItemOptionsAdapter
import com.orange.es.tv_core.refactor_ui.component.navigation.adapter.NavigationLegendAdapter
import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption
import com.orange.es.tv_core.refactor_ui.feature.scene.model.INavigationItemVO
import com.orange.es.tv_core.refactor_ui.feature.scene.model.NavActionVO
import org.junit.Assert.*
import org.junit.Test

class NavigationAdaptersTest : UiTest() {

    /**
     * Each item's title is "T" plus its id, and it has a single play action whose key ends in the
     * id.
     */
    private data class Item(override val id: String) : INavigationItemVO {
        override val title get() = "T$id"
        override val options get() = listOf(ItemOption.Action("option.play$id"))
    }

    @Test
    fun legendShowsAnIconOrAPlaceholderAndNoneForMenu() {
        val adapter = NavigationLegendAdapter()
        // Play has an icon and back has none. Menu has an icon yet shows neither the icon nor the
        // placeholder, as the third pair below checks.
        adapter.submitList(listOf(ItemOption.Action("option.play", android.R.drawable.ic_media_play),
            ItemOption.Action("option.back"), ItemOption.Menu("option.menu", android.R.drawable.ic_menu_more)))
        val rows = show(adapter).let { list -> (0..2).map { list.row(it) } }
        assertEquals(listOf(true to false, false to true, false to false),
            rows.map { it.shown(R.id.item_icon) to it.shown(R.id.item_no_icon) })
        // Labels are resolved from the option keys, for example "option.play" becomes "Play".
        assertEquals(listOf("Play", "Back", "Menu"), rows.map { it.text(R.id.item_label) })
    }

    @Test
    fun editableRowSwapsTwoItemsAndReportsTheMove() {
        val moves = mutableListOf<Pair<Int, Int>>(); val legends = mutableListOf<List<ItemOption>>()
        val clicks = mutableListOf<NavActionVO>(); var done = 0
        // onFocusDown returns true, which is why the down key on a row is consumed at the end.
        val adapter = NavigationEditableRowAdapter({ from, to -> moves += from to to }, onItemClick = { clicks += it },
            onFocusDown = { true }, legendOptions = { legends += it })
        adapter.submitList(listOf("A", "B", "C", "D").map(::Item))
        val list = show(adapter)
        // moveItem swaps the two positions rather than shifting the items between them: A,B,C,D
        // becomes A,D,C,B. The move is reported at once, but the completion runs only after the
        // list update commits, hence waitFor.
        adapter.moveItem(1, 3) { done++ }
        assertEquals(listOf(1 to 3), moves)
        waitFor { done == 1 }
        idle()
        assertEquals(listOf("A", "D", "C", "B"), adapter.currentList.map { it.id })
        assertEquals("TD", list.row(1).text(R.id.navigation_item_title))
        // Moving to the same index completes immediately (done reaches 2 at once) and reports no
        // move.
        adapter.moveItem(2, 2) { done++ }
        assertEquals(2, done)
        assertEquals(1, moves.size)
        val row = list.row(1)
        assertTrue(row.requestFocus())
        // Focusing a row sends that item's options to the legend callback, once.
        assertEquals(listOf(Item("D").options), legends)
        row.performClick()
        assertEquals(listOf(NavActionVO("D")), clicks)
        assertTrue(row.key(KEYCODE_DPAD_DOWN))
    }

    @Test
    fun optionRowHandlesBackConsumesSidewaysKeysAndColoursFocus() {
        val clicked = mutableListOf<ItemOption>(); var backs = 0
        val play = ItemOption.Action("option.play"); val record = ItemOption.Action("option.record")
        // The two callbacks receive a clicked option and each back press.
        val adapter = NavigationItemOptionsAdapter({ clicked += it }, { backs++ })
        adapter.submitList(listOf(play, record))
        val list = show(adapter)
        val (row, other) = list.row(0) to list.row(1)
        assertEquals(listOf("Play", "Record"), listOf(row, other).map { it.text(R.id.option_text) })
        fun color() = row.findViewById<TextView>(R.id.option_text).currentTextColor
        assertTrue(row.requestFocus())
        assertEquals(styler.primaryColor.value, color())
        // Back is consumed and counted on key-down only; the matching key-up is neither consumed
        // nor counted, which keeps backs at 1.
        assertTrue(row.key(KEYCODE_BACK))
        assertFalse(row.key(KEYCODE_BACK, ACTION_UP))
        assertEquals(1, backs)
        // Sideways keys are swallowed so focus stays in the list, while down is passed on.
        assertTrue(row.key(KEYCODE_DPAD_LEFT) && row.key(KEYCODE_DPAD_RIGHT))
        assertFalse(row.key(KEYCODE_DPAD_DOWN))
        other.requestFocus()
        // An unfocused option's text falls back to custom_white.
        assertEquals(ContextCompat.getColor(row.context, R.color.custom_white), color())
        other.performClick()
        assertEquals(listOf(record), clicked)
    }
}
