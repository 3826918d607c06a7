/*
 * Shows app entries in a grid where each holder loads the item's local image with Coil into its
 * image view and passes clicks to the callback given to the adapter. The holder also enlarges the
 * item container while the item has focus. The adapter itself only creates holders from a themed
 * inflater, and item storage and bind calls come from the base adapter.
 */
package com.orange.es.tv_core.refactor_ui.feature.appLite.adapter

import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.ItemAppGridLiteBinding
import com.orange.es.tv_core.refactor_ui.feature.appLite.model.AppLiteVo
import com.orange.es.tv_core.tools.scale

class AppsGridLiteAdapter(
    private val onItemClick: (AppLiteVo) -> Unit
) : BaseRecyclerViewAdapter<AppLiteVo, AppsGridLiteAdapter.AppsGridLiteViewHolder>() {

    // region ACCESSOR(s)
    companion object {
        /**
         * Scale restored when focus leaves, so 1.0f returns the container to its natural size.
         */
        private const val DEFAULT_SCALE_VALUE: Float = 1.0f
        private const val DEFAULT_SCALE_DURATION_VALUE: Long = 150
        /**
         * A focused item grows by 7.5 percent, so a 200px-wide tile animates to about 215px over
         * DEFAULT_SCALE_DURATION_VALUE.
         */
        private const val FOCUSED_SCALE_VALUE: Float = 1.075f
    }

    // endregion

    // region ADAPTER LIFECYCLE
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppsGridLiteViewHolder {
        // attachToParent is false because RecyclerView adds the view itself, while passing parent
        // still lets the root's layout params apply.
        val itemBinding = ItemAppGridLiteBinding.inflate(
            parent.context.getThemedLayoutInflater(),
            parent,
            false
        )
        return AppsGridLiteViewHolder(itemBinding, onItemClick)
    }
    // endregion

    // region NESTED CLASSE(s)
    class AppsGridLiteViewHolder(
        private val binding: ItemAppGridLiteBinding,
        private val onItemClick: (AppLiteVo) -> Unit
    ) : BaseViewHolder<AppLiteVo>(binding) {

        /**
         * Listeners are set again on every bind, so a recycled holder reports its current item and
         * never the one it showed before.
         */
        override fun bind(item: AppLiteVo, position: Int) {
            // The request is queued and targets the view, so the image appears asynchronously
            // after bind returns.
            binding.itemImage.context.imageLoader.enqueue(
                ImageRequest.Builder(binding.itemImage.context)
                    .data(item.localImage)
                    .target(binding.itemImage)
                    .build()
            )
            binding.root.setOnClickListener { onItemClick(item) }
            // The listener runs on both gaining and losing focus, so the same call animates the
            // container up or back down.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.itemContainer.scale(
                    if (hasFocus) FOCUSED_SCALE_VALUE else DEFAULT_SCALE_VALUE,
                    DEFAULT_SCALE_DURATION_VALUE
                )
            }
        }
    }

    // endregion
}
