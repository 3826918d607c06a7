/*
 * Shows a list of profile avatar choices in a RecyclerView. Every AvatarVO item is drawn as an
 * image avatar, and any other IAvatarItem is drawn as a "more" item with a circular add icon. Both
 * holders report focus through onFocus and clicks through onSelect. Only image avatars forward up
 * and down key presses to onNavigateVertical. getItemViewType and onCreateViewHolder must agree on
 * the two type constants so that each item gets the matching holder.
 */
package com.orange.es.tv_core.refactor_ui.feature.profile.adapter

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView

import com.orange.es.brand_style.extension.themedLayoutInflater
import com.orange.es.tv_core.R
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.ItemMoreAvatarBinding
import com.orange.es.tv_core.databinding.ItemProfileAvatarBinding
import com.orange.es.tv_core.refactor_ui.feature.profile.interfaces.IAvatarItem
import com.orange.es.tv_core.refactor_ui.feature.profile.model.AvatarVO
import com.orange.es.tv_core.tools.loadImageUrl
import com.orange.es.tv_core.tools.common.changeAddIconColor
import com.orange.es.tv_core.tools.common.createCircleDrawableWithFocusColor

class AvatarAdapter(
    val items: List<IAvatarItem>,
    val onFocus: (IAvatarItem) -> Unit,
    val onSelect: (IAvatarItem) -> Unit,
    val onNavigateVertical: ((Int) -> Unit)? = null
) : BaseRecyclerViewAdapter<IAvatarItem, BaseViewHolder<IAvatarItem>>(items) {

    companion object {
        /**
         * View type keys shared by getItemViewType and onCreateViewHolder.
         */
        private const val AVATAR_TYPE = 0
        private const val MORE_AVATAR_TYPE = 1
    }

    inner class AvatarViewHolder(private val binding: ItemProfileAvatarBinding) :
        BaseViewHolder<IAvatarItem>(binding) {
        /**
         * The stroke radius is given as a dimension resource ID.
         */
        override val strokeRadius = R.dimen.dimen_50

        override fun bind(item: IAvatarItem, position: Int) {
            // The cast means that a non-AvatarVO item passes a null image URL.
            binding.itemProfileAvatarImage.loadImageUrl((item as? AvatarVO)?.avatarImage)
            binding.root.setOnClickListener { onSelect(item) }
            // On key-down only, DPAD_DOWN sends +1 and DPAD_UP sends -1. If onNavigateVertical is
            // null, nothing is sent.
            binding.root.setOnKeyListener { _, _, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        onNavigateVertical?.invoke(1)
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP)
                        onNavigateVertical?.invoke(-1)
                }
                // Returning false leaves the event unconsumed, so normal focus movement still
                // happens after the callback.
                return@setOnKeyListener false
            }
        }

        override fun getStrokableView(): ImageView = binding.itemProfileAvatarImage
        /**
         * Only gaining focus is reported, and losing focus is ignored.
         */
        override fun onFocusChange(hasFocus: Boolean, item: IAvatarItem) {
            if (hasFocus) onFocus(item)
        }
    }

    inner class MoreAvatarViewHolder(private val binding: ItemMoreAvatarBinding) :
        BaseViewHolder<IAvatarItem>(binding) {

        /**
         * Focus feedback here comes from recolouring the add icon instead of a stroke.
         */
        override fun isStrokable() = false

        override fun bind(item: IAvatarItem, position: Int) {
            val avatarView = binding.itemProfileAvatarImage
            avatarView.createCircleDrawableWithFocusColor(appStyler.primaryColor.value)
            avatarView.setOnClickListener {
                onSelect(item)
            }

            // The icon uses the theme text colour when focused and white otherwise.
            fun ImageView.changeAddIcon(hasFocus: Boolean){
                val iconColor = when(hasFocus){
                    true -> appStyler.textColor.value
                    else -> Color.WHITE
                }
                changeAddIconColor(binding.root.context, iconColor)
            }

            // The colour is set from the current focus state, so a view that is rebound while
            // focused does not show the unfocused colour.
            avatarView.changeAddIcon(avatarView.isFocused)

            // Keeps the icon colour in step with focus and reports gaining focus to onFocus.
            avatarView.setOnFocusChangeListener { _, hasFocus ->
                avatarView.changeAddIcon(hasFocus)
                if (hasFocus) onFocus(item)
            }

            // Consumes DPAD_RIGHT key-down events on the "more" item
            avatarView.setOnKeyListener { _, keyCode, keyEvent ->
                keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }


        }
    }


    /**
     * Any item that is not an AvatarVO is treated as the "more" item.
     */
    override fun getItemViewType(position: Int): Int =
        when (_items[position]) {
            is AvatarVO -> AVATAR_TYPE
            else -> MORE_AVATAR_TYPE
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<IAvatarItem> {
        // Any view type other than AVATAR_TYPE, including MORE_AVATAR_TYPE, falls to the else
        // branch and gets a MoreAvatarViewHolder.
        return when(viewType) {
            AVATAR_TYPE -> AvatarViewHolder(
                ItemProfileAvatarBinding.inflate(
                    parent.context.themedLayoutInflater,
                    parent,
                    false
                )
            )
            else -> MoreAvatarViewHolder(
                ItemMoreAvatarBinding.inflate(
                    parent.context.themedLayoutInflater,
                    parent,
                    false
                )
            )
        }
    }

}
