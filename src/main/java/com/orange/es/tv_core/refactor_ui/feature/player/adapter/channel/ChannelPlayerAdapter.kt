/*
 * Binds a list of channels to rows that show a logo, a lock state and a channel number, and
 * highlights the row whose adapter position equals a stored current position. A row is highlighted
 * with a themed background drawable and is the only row whose number is visible. Rows bound after
 * a change read the stored position in bind. Rows already on screen are repainted through
 * updateCurrentPositionChannel, which walks the attached children, and rows reattached from the
 * view cache without a bind are repainted in onViewAttachedToWindow. onViewRecycled undoes the
 * per-item dimming, background and lock icon so a reused holder starts plain.
 */
package com.orange.es.tv_core.refactor_ui.feature.player.adapter.channel

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.tv_core.R
import com.orange.es.tv_core.databinding.ItemChannelPlayerBinding
import com.orange.es.tv_core.tools.common.loadChannelLogoFromDrawable
import com.orange.es.tv_core.tools.common.loadUrl
import com.orange.es.tv_core.tools.common.removeStroke

import coil.dispose

class ChannelPlayerAdapter(
    private var channels: List<WamChannel>,
    private val isEmergencyMode: Boolean = false
) : RecyclerView.Adapter<ChannelPlayerAdapter.ItemViewHolder>() {

    /**
     * Null means no row is selected: every row then gets a null background and a hidden number.
     * With a value of 3, only the row bound at position 3 is highlighted.
     */
    private var currentPositionChannel: Int? = null
    override fun getItemCount(): Int = channels.size

    fun updateChannels(channels: List<WamChannel>) {
        // Only swaps the list that getItemCount and onBindViewHolder read; no notify call is made
        // here, so the caller decides when rows are redrawn.
        this.channels = channels
    }

    // Refreshes the selection state of the rows currently attached to the RecyclerView
    fun updateCurrentPositionChannel(recyclerView: RecyclerView, position: Int) {
        currentPositionChannel = position
        // Only attached children are visited; rows bound or reattached later pick up the new
        // position then.
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            val holderPosition = recyclerView.getChildAdapterPosition(child)
            // The safe cast and safe call skip any child that has no ItemViewHolder for that
            // position.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(holderPosition) as? ItemViewHolder
            viewHolder?.updateSelectedChannel(holderPosition)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(channels[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            binding = ItemChannelPlayerBinding
                .inflate(parent.context.getThemedLayoutInflater(), parent, false)
        )

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        holder.updateSelectedChannel(holder.bindingAdapterPosition)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        // Clears alpha, background and the lock icon so a reused holder does not carry a previous
        // row's dimming or highlight.
        holder.onRecycled()
    }

    private fun onUpdateChannelImageBackground(
        binding: ItemChannelPlayerBinding,
        position: Int
    ) {
        // let yields null when no position is stored, so the background is cleared. Otherwise only
        // the matching row gets the themed drawable with removeStroke applied.
        binding.channelImage.background = currentPositionChannel?.let {
            if (position == it) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.player_info_background)
                    ?.apply { removeStroke(binding.channelImage.context) }
            } else {
                null
            }
        }
    }

    private fun onUpdateChannelNumber(
        binding: ItemChannelPlayerBinding,
        position: Int
    ) {
        // The number stays visible only when a position is stored and equals this row's position.
        // For example, with stored 2, row 2 shows its number while rows 1 and 3 hide it but keep
        // their space.
        binding.numberChannel.isInvisible = currentPositionChannel?.let { position == it } != true
    }

    inner class ItemViewHolder(
        private val binding: ItemChannelPlayerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WamChannel, position: Int) {
            with(binding) {
                channelImage.dispose()
                // In emergency mode logos come from bundled drawables instead of the network
                if (isEmergencyMode && item.channelId.value != "NETFLIX_APP_ID") {
                    channelImage.loadChannelLogoFromDrawable(channelId = item.channelId.value)
                } else {
                    channelImage.loadUrl(
                        string = item.logo.value.orEmpty(),
                        placeHolder = ContextCompat.getDrawable(
                            root.context,
                            R.drawable.ic_tv_default
                        )
                    )
                }
                // Locked channels are dimmed to 70% opacity and show the blocked icon.
                channelImage.alpha = if (item.isLocked) 0.7f else 1.0f
                channelBlockedIcon.isVisible = item.isLocked
                numberChannel.text = item.number.toString()

                onUpdateChannelImageBackground(binding, position)
                onUpdateChannelNumber(binding, position)
            }
        }

        fun onRecycled() {
            with(binding.channelImage) {
                dispose()
                alpha = 1.0f
                background = null
            }
            binding.channelBlockedIcon.isVisible = false
        }

        fun updateSelectedChannel(position: Int) {
            onUpdateChannelImageBackground(binding, position)
            onUpdateChannelNumber(binding, position)
        }
    }
}
