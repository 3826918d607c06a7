/*
 * Renders ItemOption entries as legend rows, each with an icon or a no-icon placeholder and a
 * label. It holds no state or callbacks: rows are inflated with the themed inflater and filled
 * from the item in bind.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.databinding.ItemLegendBinding
import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption
import com.orange.es.tv_core.tools.textWording

class NavigationLegendAdapter : ListAdapter<ItemOption, NavigationLegendAdapter.OptionViewHolder>(diffUtil) {

    inner class OptionViewHolder(private val binding: ItemLegendBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: ItemOption) {
            with(binding) {
                // Menu options hide both icon views. The image below is still set if present, but
                // it stays hidden.
                if (option is ItemOption.Menu) {
                    itemIcon.isVisible = false
                    itemNoIcon.isVisible = false
                } else {
                    // For other options exactly one view shows: the icon when a resource is
                    // present, the itemNoIcon view when it is not.
                    itemIcon.isVisible = option.icon != null
                    itemNoIcon.isVisible = option.icon == null
                }

                // The image is set only when present. A recycled row without an icon keeps its old
                // drawable, hidden by the visibility set above.
                option.icon?.let { itemIcon.setImageResource(it) }
                itemLabel.textWording(option.wordingLabel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemLegendBinding.inflate(parent.context.getThemedLayoutInflater(), parent, false)
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * Items match only when equal as a whole, and contents match on label alone.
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
