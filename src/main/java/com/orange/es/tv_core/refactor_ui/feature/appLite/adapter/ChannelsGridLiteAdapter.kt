/*
 * Shows channels in a grid, picking either a logo or a text label for each item, and passes clicks
 * and numeric key presses back to the caller. Each bind first clears the logo and label, then
 * chooses a source. One fixed channel id loads its logo from a URL and falls back to text if
 * loading fails. Every other channel uses a bundled drawable looked up by externalId, or text when
 * no drawable exists. The adapter also clears a holder when RecyclerView recycles it, so a reused
 * view keeps no stale image or label.
 */
package com.orange.es.tv_core.refactor_ui.feature.appLite.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.ItemChannelGridLiteBinding
import com.orange.es.tv_core.refactor_ui.feature.appLite.model.HomeLiteChannelVo
import com.orange.es.tv_core.tools.common.hasChannelLogoDrawable
import com.orange.es.tv_core.tools.common.keyToNumber
import com.orange.es.tv_core.tools.common.loadChannelLogoFromDrawable
import com.orange.es.tv_core.tools.common.loadUrl
import coil.dispose

class ChannelsGridLiteAdapter(
    private val onItemClick: (HomeLiteChannelVo) -> Unit,
    private val onKeyNumberPress: ((Int) -> Boolean)? = null
) : BaseRecyclerViewAdapter<HomeLiteChannelVo, ChannelsGridLiteAdapter.ChannelsGridLiteViewHolder>() {

    // region ADAPTER LIFECYCLE
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelsGridLiteViewHolder {
        val itemBinding = ItemChannelGridLiteBinding.inflate(
            parent.context.getThemedLayoutInflater(),
            parent,
            false
        )
        return ChannelsGridLiteViewHolder(itemBinding, onItemClick, onKeyNumberPress)
    }

    /**
     * Clearing here stops a recycled view from keeping the previous channel's logo or a request
     * still pending for it.
     */
    override fun onViewRecycled(holder: ChannelsGridLiteViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
    // endregion

    // region NESTED CLASSE(s)
    class ChannelsGridLiteViewHolder(
        private val binding: ItemChannelGridLiteBinding,
        private val onItemClick: (HomeLiteChannelVo) -> Unit,
        private val onKeyNumberPress: ((Int) -> Boolean)?
    ) : BaseViewHolder<HomeLiteChannelVo>(binding) {

        /**
         * Called both on bind and on recycle, so every bind starts with no drawable and an empty,
         * hidden label.
         */
        private fun resetChannelLogo(binding: ItemChannelGridLiteBinding) {
            // Cancels any pending image request on the logo view
            binding.channelGridLiteLogo.dispose()
            binding.channelGridLiteLogo.setImageDrawable(null)
            binding.channelGridLiteName.text = ""
            binding.channelGridLiteName.visibility = View.GONE
        }

        private fun configureChannelText(binding: ItemChannelGridLiteBinding, item: HomeLiteChannelVo) {
            binding.channelGridLiteLogo.visibility = View.GONE
            // Fallback order is a non-blank name, then a non-blank shortName, then channelId. For
            // example, a name of "  " with shortName "ABC" shows "ABC".
            val channelText = item.name?.takeIf { it.isNotBlank() }
                ?: item.shortName.takeIf { it.isNotBlank() }
                ?: item.channelId
            binding.channelGridLiteName.text = channelText
            binding.channelGridLiteName.visibility = View.VISIBLE
        }

        fun onRecycled() {
            resetChannelLogo(binding)
        }

        override fun bind(item: HomeLiteChannelVo, position: Int) {
            resetChannelLogo(binding)

            // Only this id uses the URL path. The logo is shown at once, and configureChannelText
            // hides it again if loading fails.
            if ("NETFLIX_APP_ID" == item.channelId) {
                binding.channelGridLiteLogo.loadUrl(
                    url = item.channelLogo,
                    callbackError = {
                        configureChannelText(binding, item)
                    }
                )
                binding.channelGridLiteLogo.visibility = View.VISIBLE
            } else {
                val hasChannelLogo = binding.root.context.hasChannelLogoDrawable(item.externalId)
                if (hasChannelLogo) {
                    binding.channelGridLiteLogo.loadChannelLogoFromDrawable(item.externalId)
                    binding.channelGridLiteLogo.visibility = View.VISIBLE
                    binding.channelGridLiteName.visibility = View.GONE
                } else {
                    configureChannelText(binding, item)
                }
            }

            binding.root.setOnClickListener { onItemClick(item) }
            // Only ACTION_DOWN is handled, so one press is reported once and not again on release.
            // Keys with no number mapping return false, which leaves them for focus navigation and
            // other default handling.
            binding.root.setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                val number = keyCode.keyToNumber() ?: return@setOnKeyListener false

                // The callback decides whether the number consumes the event, and with no callback
                // the result is false.
                onKeyNumberPress?.invoke(number) ?: false
            }
        }
    }

    // endregion
}
