/*
 * Extends the navigation row adapter with reordering. moveItem exchanges two entries in a copy of
 * the current list, reports the pair to onItemMoved, then submits the copy. onComplete runs only
 * after ListAdapter has committed the new list.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.adapter

import android.view.KeyEvent
import android.view.View
import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption
import com.orange.es.tv_core.refactor_ui.feature.scene.model.NavActionVO
import java.util.Collections

class NavigationEditableRowAdapter(
    private val onItemMoved: ((Int, Int) -> Unit)? = null,
    onItemClick: ((NavActionVO) -> Unit)? = null,
    onKeyPressed: ((View, Int, KeyEvent) -> Boolean)? = null,
    onFocusDown: ((KeyEvent) -> Boolean)? = null,
    onFocusUp: (() -> Boolean)? = null,
    legendOptions: ((List<ItemOption>) -> Unit)? = null,
) : NavigationRowAdapter(
    onItemClick,
    onKeyPressed,
    onFocusDown,
    onFocusUp,
    null,
    legendOptions,
) {

    fun moveItem(from: Int, to: Int, onComplete: (() -> Unit)? = null) {
        if (from != to) {
            val currentList = currentList.toMutableList()
            // Exchanges the two entries: from 1, to 3 on [A, B, C, D] gives [A, D, C, B].
            Collections.swap(currentList, from, to)
            onItemMoved?.invoke(from, to)
            submitList(currentList) {
                onComplete?.invoke()
            }
        } else {
            // Same position: nothing changes, so onComplete runs at once rather than after a diff.
            onComplete?.invoke()
        }
    }
}
