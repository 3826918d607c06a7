/*
 * Shows a list of selectable dates: each row displays the date text built by toEpgDate with the
 * "today" wording, shows its icon only when the date is selected, and reports the date's millis
 * through onDateSelected when clicked. Focus changes restyle the row's stroke and its icon and
 * text colors through updateColors.
 */
package com.orange.es.tv_core.refactor_ui.feature.epg.adapter

import android.view.View
import android.view.ViewGroup

import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.top.toEpgDate
import com.orange.es.tv_core.R
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.EpgSelectDateItemBinding
import com.orange.es.tv_core.refactor_ui.feature.epg.model.SelectDateVo
import com.orange.es.tv_core.tools.createBackground
import com.orange.es.tv_core.tools.getColor
import com.orange.es.tv_core.tools.text
import com.orange.es.tv_core.tools.common.applyGradientDrawableStroke
import com.orange.es.tv_core.tools.common.getDimension
import com.orange.es.wasabi.WasABI

/**
 * Rows are read from the list passed at construction, which is also handed to the base adapter.
 */
class EpgSelectDateAdapter(
    private val items: List<SelectDateVo>,
    private val onDateSelected: (Long) -> Unit
) : BaseRecyclerViewAdapter<SelectDateVo, EpgSelectDateAdapter.EpgSelectDateItemViewHolder>(items) {

    /**
     * The "today" wording is read once, when the adapter is built.
     */
    private val todayLabel: String = WasABI.getWordingString("today")

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpgSelectDateItemViewHolder = EpgSelectDateItemBinding
        .inflate(getThemedLayoutInflater(parent.context), parent, false)
        .let { EpgSelectDateItemViewHolder(it) }

    override fun onBindViewHolder(
        holder: EpgSelectDateItemViewHolder,
        position: Int
    ) {
        // Binds from the constructor's items list by position.
        holder.bindItem(items[position], position)
    }

    inner class EpgSelectDateItemViewHolder(private val binding: EpgSelectDateItemBinding) :
        BaseViewHolder<SelectDateVo>(binding) {

        init {
            with(binding.root) {
                // The rounded background is created once per holder, and updateColors later only
                // changes its stroke.
                createBackground(this, getDimension(this, R.dimen.dimen_4))
            }
        }

        override fun isStrokable(): Boolean = false

        /**
         * Focus takes priority over selection: a focused row gets a white stroke with the primary
         * color and 255, a selected row a transparent stroke with the primary color and 76, and
         * any other row is fully transparent.
         */
        private fun updateColors(hasFocus: Boolean, item: SelectDateVo) {
            with(binding.root) {
                when {
                    hasFocus -> applyGradientDrawableStroke(
                        R.dimen.dimen_2,
                        R.color.white,
                        appStyler.primaryColor.value,
                        255
                    )
                    item.isSelected -> applyGradientDrawableStroke(
                        R.dimen.dimen_2,
                        R.color.transparent,
                        appStyler.primaryColor.value,
                        76
                    )
                    else -> applyGradientDrawableStroke(
                        R.dimen.dimen_2,
                        R.color.transparent,
                        getColor(R.color.transparent),
                        255
                    )
                }
            }
            (if (hasFocus) appStyler.textColor.value else binding.root.getColor(R.color.white)).run {
                // The icon tint and the text share one color: the styler's text color while
                // focused, white otherwise.
                binding.itemEpgSelectDateIv.setColorFilter(this)
                binding.itemEpgSelectDateTv.setTextColor(this)
            }
        }

        override fun bind(item: SelectDateVo, position: Int) {
            text(binding.itemEpgSelectDateTv, toEpgDate(item.date, todayLabel))
            binding.itemEpgSelectDateIv.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            binding.root.run {
                isSelected = item.isSelected
                // Both listeners capture the item, so rebinding the row replaces them with ones
                // for the new date.
                setOnClickListener {
                    onDateSelected(item.date)
                }
                setOnFocusChangeListener { _, hasFocus ->
                    updateColors(hasFocus, item)
                }
                // Each bind starts in the unfocused look; the focus listener updates it later.
                updateColors(false, item)
            }
        }
    }
}
