/*
 * Shows ItemOption entries as focusable rows. Each row sends a click to onOptionClick and a Back
 * key press to onBackPressed, and colors its label by focus. bind wires the listeners again every
 * time a row is bound, so they always capture the option the row shows now. The focus color comes
 * from AppStyler, which Koin supplies lazily.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.adapter

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.R
import com.orange.es.tv_core.databinding.ItemOptionBinding
import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption
import com.orange.es.tv_core.refactor_ui.style.AppStyler
import com.orange.es.tv_core.tools.textWording
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationItemOptionsAdapter(
    private val onOptionClick: (ItemOption) -> Unit,
    private val onBackPressed: () -> Unit,
) : ListAdapter<ItemOption, NavigationItemOptionsAdapter.ItemOptionViewHolder>(diffUtil), KoinComponent {

    /**
     * Koin resolves this on first access, which is the first time any row gains focus.
     */
    private val appStyler: AppStyler by inject()

    inner class ItemOptionViewHolder(private val binding: ItemOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: ItemOption) {
            with(binding) {
                optionText.textWording(option.wordingLabel)
                root.setOnClickListener { onOptionClick(option) }
                // Only key-down events are handled; key-up and other actions return false and pass
                // on to normal handling.
                root.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                // Consumes Back so the option list closes through the callback
                                // instead of the default back handling.
                                onBackPressed.invoke()
                                true
                            }

                            // Left and right are consumed, so default focus movement does not run
                            // and focus cannot move sideways out of a row.
                            KeyEvent.KEYCODE_DPAD_LEFT,
                            KeyEvent.KEYCODE_DPAD_RIGHT -> true

                            else -> false
                        }
                    } else {
                        false
                    }

                }

                // A focused row takes the brand primary color, and an unfocused row takes the
                // custom_white resource.
                root.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        binding.optionText.setTextColor(appStyler.primaryColor.value)
                    } else {
                        binding.optionText.setTextColor(ContextCompat.getColor(root.context, R.color.custom_white))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemOptionViewHolder {
        val binding = ItemOptionBinding.inflate(parent.context.getThemedLayoutInflater(), parent, false)
        return ItemOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemOptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * Items match only when equal as a whole. Contents match when labels match. So an item
         * whose other fields change counts as removed and inserted, not updated.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<ItemOption>() {
            override fun areItemsTheSame(oldItem: ItemOption, newItem: ItemOption): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ItemOption, newItem: ItemOption): Boolean {
                return oldItem.wordingLabel == newItem.wordingLabel
            }
        }
    }
}
