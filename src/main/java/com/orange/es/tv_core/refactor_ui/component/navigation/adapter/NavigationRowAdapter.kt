/*
 * Shows a row of navigation items by title. A focused item sends its options to legendOptions (and
 * itself to onItemFocused); a click reports its action; D-pad down/up go to onFocusDown/onFocusUp,
 * any other key-down to onKeyPressed. Items match by id.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.databinding.ItemNavigationRowBinding
import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption
import com.orange.es.tv_core.refactor_ui.feature.scene.model.INavigationItemVO
import com.orange.es.tv_core.refactor_ui.feature.scene.model.NavActionVO

/**
 * Binds each navigation item to a reused row view. Every bind resets that view's click, focus and
 * key listeners, so a recycled view reports only its current item. All six callbacks are nullable;
 * a missing one is skipped, and a missing key callback counts as not handled. ListAdapter diffs
 * each submitted list against the previous one using diffUtil below, and only changed rows are
 * rebound.
 */
open class NavigationRowAdapter(
    private val onItemClick: ((NavActionVO) -> Unit)?,
    private val onKeyPressed: ((View, Int, KeyEvent) -> Boolean)?,
    private val onFocusDown: ((KeyEvent) -> Boolean)?,
    private val onFocusUp: (() -> Boolean)?,
    private val onItemFocused: ((INavigationItemVO) -> Unit)?,
    private val legendOptions: ((List<ItemOption>) -> Unit)?,
) : ListAdapter<INavigationItemVO, NavigationRowAdapter.NavigationItemViewHolder>(diffUtil) {

    inner class NavigationItemViewHolder(private val binding: ItemNavigationRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: INavigationItemVO) {
            // A null title is shown as empty text, so a reused view never keeps the previous
            // item's title.
            binding.navigationItemTitle.text = item.title.orEmpty()
            with(binding.root) {
                setOnClickListener { onItemClick?.invoke(item.action) }
                // Losing focus calls neither callback, so legendOptions keeps the last focused
                // item's options until another row gains focus.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        onItemFocused?.invoke(item)
                        legendOptions?.invoke(item.options)
                    }
                }
                setOnKeyListener { v, keyCode, event ->
                    event.action == KeyEvent.ACTION_DOWN && when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> onFocusDown?.invoke(event) ?: false
                        KeyEvent.KEYCODE_DPAD_UP -> onFocusUp?.invoke() ?: false
                        else -> onKeyPressed?.invoke(v, keyCode, event) ?: false
                    }
                }
            }
        }
    }

    /**
     * Uses the themed inflater so the row takes the brand theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NavigationItemViewHolder(
        ItemNavigationRowBinding.inflate(parent.context.getThemedLayoutInflater(), parent, false)
    )

    override fun onBindViewHolder(holder: NavigationItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<INavigationItemVO>() {
            // Rows match by id alone. areContentsTheSame then uses the item type's equals, so an
            // item with the same id but changed contents is rebound in place instead of being
            // removed and inserted.
            override fun areItemsTheSame(oldItem: INavigationItemVO, newItem: INavigationItemVO) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: INavigationItemVO, newItem: INavigationItemVO) =
                oldItem == newItem
        }
    }
}
