/*
 * Shows web socket recommendations as cover images and fills in their metadata only when an item
 * is focused. updateItems replaces the data only when the new list differs, and reports whether it
 * did. bind loads the cover and links the click callback to the bound item. onFocusChange fills
 * the title, year, first genre and parental rating when focus arrives, and hides the title and
 * details when it leaves, so unfocused items show just the image.
 */
package com.orange.es.tv_core.refactor_ui.feature.webSocket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.ItemWebSocketBinding
import com.orange.es.tv_core.refactor_ui.feature.webSocket.model.ContentVO
import com.orange.es.tv_core.tools.common.setParental
import com.orange.es.tv_core.tools.common.setTextOrGone
import com.orange.es.tv_core.tools.loadImageUrl
import com.orange.es.tv_core.tools.text

/**
 * Adapter for displaying recommendations received from the web socket.
 * Shows metadata (title, year, genre, parental rating) only when the item is focused.
 */
class WebSocketRecommendationsAdapter(
    private val onClick: (ContentVO) -> Unit
) : BaseRecyclerViewAdapter<ContentVO, WebSocketRecommendationsAdapter.WebSocketRecommendationViewHolder>(
    mutableListOf()
) {

    /**
     * Update items and return whether the dataset changed.
     * Ignores lists equal to the current items.
     */
    fun updateItems(newItems: List<ContentVO>): Boolean {
        // Lists are compared by equality, so a new list of equal items in the same order counts as
        // unchanged and changeDataSet is skipped; the returned Boolean lets callers react only to
        // real changes.
        if (_items != newItems) {
            changeDataSet(newItems)
            return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebSocketRecommendationViewHolder {
        val inflater: LayoutInflater = parent.context.getThemedLayoutInflater()
        val binding = ItemWebSocketBinding.inflate(inflater, parent, false)
        return WebSocketRecommendationViewHolder(binding)
    }

    inner class WebSocketRecommendationViewHolder(private val binding: ItemWebSocketBinding) :
        BaseViewHolder<ContentVO>(binding) {

        /**
         * Hide all metadata elements.
         */
        private fun hideMetadata() {
            binding.itemWebSocketTitle.visibility = View.GONE
            binding.itemWebSocketDetails.visibility = View.GONE
        }

        /**
         * Show metadata with intelligent separator visibility.
         */
        private fun showMetadataWithSeparators(item: ContentVO) {
            // Show title if available
            binding.itemWebSocketTitle.text = item.name
            // A blank name hides only the title; the details container below still becomes
            // visible.
            binding.itemWebSocketTitle.visibility = if (item.name.isNotBlank()) View.VISIBLE else View.GONE

            // Show details container with intelligent separators
            binding.itemWebSocketDetails.visibility = View.VISIBLE

            // Extract first genre
            val firstGenre = item.genre?.split(",")?.firstOrNull()?.trim()
            // Determine which items will actually be visible
            val itemYearVisible = !item.year.isNullOrBlank()
            val itemGenreVisible = !item.genre.isNullOrBlank()
            val itemParentalVisible = !item.prLevel?.text.isNullOrBlank()

            // Check if any element is missing
            val visibleElements = listOf(itemYearVisible, itemGenreVisible, itemParentalVisible)
            val anyMissing = visibleElements.any { !it }

            // This branch runs when all three fields, or exactly two, are present. For example,
            // year "2020", no genre and a parental level give flags true, false, true and a count
            // of 2, so each field goes to setTextOrGone with its following separator. With only a
            // year, the count is 1, and the else branch sets plain text and hides the separators.
            if (!anyMissing || visibleElements.count { it } == 2) {
                // All 3 elements present, or only one missing -> separators follow the present elements
                binding.itemYear.setTextOrGone(item.year, binding.separator1)
                binding.itemGenre.setTextOrGone(firstGenre, binding.separator2)
                binding.itemParental.setParental(item.prLevel)
            } else {
                // Two or more elements missing -> show only present ones without separators
                binding.itemYear.text(item.year)
                binding.itemGenre.text(firstGenre)
                binding.itemParental.text(item.prLevel?.text)
                binding.separator1.visibility = View.GONE
                binding.separator2.visibility = View.GONE
            }
        }

        override fun bind(item: ContentVO, position: Int) {
            binding.itemImage.loadImageUrl(item.cover)

            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows.
            itemView.setOnClickListener {
                onClick(item)
            }
        }

        override fun onFocusChange(hasFocus: Boolean, item: ContentVO) {
            super.onFocusChange(hasFocus, item)
            // Metadata is filled only here, never in bind, so it always matches the item that just
            // gained focus.
            if (hasFocus) {
                showMetadataWithSeparators(item)
            } else {
                hideMetadata()
            }
        }
    }
}
