/* View bindings of the tv_core layouts, written by hand (AGP does not run here): each inflates its
 * layout and finds the bound views by id, as generated bindings do. */
package com.orange.es.tv_core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.feature.epg.view.EpgProgramItemView

/**
 * Builds view bindings by hand. Each binding's companion inflate calls inflateLayout, looks up
 * every bound view with requireViewById, and passes the root and those views to the private
 * constructor; getRoot then returns that root. inflateLayout always inflates with attachToRoot
 * false, so the parent's layout params are applied and the returned view is the layout's own root
 * rather than the parent. It then adds that root to the parent itself only when attach is true;
 * with a null parent nothing is added. A missing id makes requireViewById throw during inflate,
 * not later when a field is used.
 */
private fun LayoutInflater.inflateLayout(layout: Int, parent: ViewGroup?, attach: Boolean): View =
    inflate(layout, parent, false).also { if (attach) parent?.addView(it) }

/**
 * Holds eight views of item_web_socket. Only the title TextView and the image's ImageView type are
 * checked at lookup; the separators and details are plain Views.
 */
class ItemWebSocketBinding private constructor(
    private val rootView: View, val itemWebSocketTitle: TextView, val itemWebSocketDetails: View, val itemYear: TextView,
    val itemGenre: TextView, val itemParental: TextView, val separator1: View, val separator2: View, val itemImage: ImageView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        /**
         * Ids are passed in constructor order. A view whose class does not match its field type
         * fails with a ClassCastException at this call, for example item_year being anything other
         * than a TextView.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_web_socket, parent, attachToParent).let {
                ItemWebSocketBinding(it, it.requireViewById(R.id.item_web_socket_title), it.requireViewById(R.id.item_web_socket_details),
                    it.requireViewById(R.id.item_year), it.requireViewById(R.id.item_genre), it.requireViewById(R.id.item_parental),
                    it.requireViewById(R.id.separator1), it.requireViewById(R.id.separator2), it.requireViewById(R.id.item_image))
            }
    }
}

/**
 * Looks up item_profile_avatar_image inside item_profile_avatar.
 */
class ItemProfileAvatarBinding private constructor(private val rootView: View, val itemProfileAvatarImage: ImageView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_profile_avatar, parent, attachToParent).let {
                ItemProfileAvatarBinding(it, it.requireViewById(R.id.item_profile_avatar_image))
            }
    }
}

/**
 * Reuses the item_profile_avatar_image id and the field name of ItemProfileAvatarBinding. The
 * item_more_avatar layout must therefore also contain an ImageView with that id.
 */
class ItemMoreAvatarBinding private constructor(private val rootView: View, val itemProfileAvatarImage: ImageView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_more_avatar, parent, attachToParent).let {
                ItemMoreAvatarBinding(it, it.requireViewById(R.id.item_profile_avatar_image))
            }
    }
}

/**
 * Binds the icon and the label of one EPG date entry.
 */
class EpgSelectDateItemBinding private constructor(
    private val rootView: View, val itemEpgSelectDateIv: ImageView, val itemEpgSelectDateTv: TextView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.epg_select_date_item, parent, attachToParent).let {
                EpgSelectDateItemBinding(it, it.requireViewById(R.id.item_epg_select_date_iv), it.requireViewById(R.id.item_epg_select_date_tv))
            }
    }
}

/**
 * Exposes no child views; the root is the custom EpgProgramItemView itself.
 */
class EpgProgramItemBinding private constructor(private val rootView: EpgProgramItemView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        /**
         * The cast needs the layout's root element to be an EpgProgramItemView. It still holds
         * when attachToParent is true, because inflateLayout returns the inflated root and not the
         * parent.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EpgProgramItemBinding(inflater.inflateLayout(R.layout.epg_program_item, parent, attachToParent) as EpgProgramItemView)
    }
}

/**
 * Uses an item_image id that is also bound in item_web_socket. Each lookup is scoped to its own
 * inflated root, so the two do not clash.
 */
class ItemAppGridLiteBinding private constructor(private val rootView: View, val itemImage: ImageView, val itemContainer: View) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_app_grid_lite, parent, attachToParent).let {
                ItemAppGridLiteBinding(it, it.requireViewById(R.id.item_image), it.requireViewById(R.id.item_container))
            }
    }
}

/**
 * Binds a channel's logo and name for the lite channel grid.
 */
class ItemChannelGridLiteBinding private constructor(
    private val rootView: View, val channelGridLiteLogo: ImageView, val channelGridLiteName: TextView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_channel_grid_lite, parent, attachToParent).let {
                ItemChannelGridLiteBinding(it, it.requireViewById(R.id.channel_grid_lite_logo), it.requireViewById(R.id.channel_grid_lite_name))
            }
    }
}

/**
 * channelBlockedIcon is looked up like the other views, so item_channel_player must always contain
 * channel_blocked_icon, even for unlocked channels.
 */
class ItemChannelPlayerBinding private constructor(
    private val rootView: View, val channelImage: ImageView, val numberChannel: TextView, val channelBlockedIcon: ImageView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_channel_player, parent, attachToParent).let {
                ItemChannelPlayerBinding(it, it.requireViewById(R.id.channel_image), it.requireViewById(R.id.number_channel),
                    it.requireViewById(R.id.channel_blocked_icon))
            }
    }
}

/**
 * Binds only the recording and notification icons of an EPG program row.
 */
class ItemProgramEpgPlayerBinding private constructor(
    private val rootView: View, val itemProgramRecordingIcon: ImageView, val itemProgramNotificationIcon: ImageView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_program_epg_player, parent, attachToParent).let {
                ItemProgramEpgPlayerBinding(it, it.requireViewById(R.id.item_program_recording_icon), it.requireViewById(R.id.item_program_notification_icon))
            }
    }
}

/**
 * Binds the six views that correspond to the fields of one match timeline event.
 */
class PlayerMatchEventsItemLayoutBinding private constructor(
    private val rootView: View, val eventName: TextView, val eventPlayerName: TextView, val eventMinute: TextView,
    val eventLogo: ImageView, val eventScore: TextView, val eventTeamCrest: ImageView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.player_match_events_item_layout, parent, attachToParent).let {
                PlayerMatchEventsItemLayoutBinding(it, it.requireViewById(R.id.event_name), it.requireViewById(R.id.event_player_name),
                    it.requireViewById(R.id.event_minute), it.requireViewById(R.id.event_logo), it.requireViewById(R.id.event_score),
                    it.requireViewById(R.id.event_team_crest))
            }
    }
}

/**
 * Binds the single option_text label of an option row.
 */
class ItemOptionBinding private constructor(private val rootView: View, val optionText: TextView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_option, parent, attachToParent).let { ItemOptionBinding(it, it.requireViewById(R.id.option_text)) }
    }
}

/**
 * itemNoIcon is a plain View that sits next to itemIcon, so both ids must exist in item_legend.
 */
class ItemLegendBinding private constructor(
    private val rootView: View, val itemIcon: ImageView, val itemNoIcon: View, val itemLabel: TextView
) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_legend, parent, attachToParent).let {
                ItemLegendBinding(it, it.requireViewById(R.id.item_icon), it.requireViewById(R.id.item_no_icon), it.requireViewById(R.id.item_label))
            }
    }
}

/**
 * NavigationRowAdapter inflates this with attachToParent false, because RecyclerView adds each
 * holder view itself.
 */
class ItemNavigationRowBinding private constructor(private val rootView: View, val navigationItemTitle: TextView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflateLayout(R.layout.item_navigation_row, parent, attachToParent).let {
                ItemNavigationRowBinding(it, it.requireViewById(R.id.navigation_item_title))
            }
    }
}
