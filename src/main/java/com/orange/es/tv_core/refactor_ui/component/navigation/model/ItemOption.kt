/* An option an item offers (shown in its options list and the legend): a wording key and an optional drawable icon. */
package com.orange.es.tv_core.refactor_ui.component.navigation.model

sealed interface ItemOption {
    val wordingLabel: String
    val icon: Int?

    /* Opens the item's options menu; the legend shows it without icon. */
    data class Menu(override val wordingLabel: String, override val icon: Int? = null) : ItemOption

    /* An action run on the item (play, move, remove…). */
    data class Action(override val wordingLabel: String, override val icon: Int? = null) : ItemOption
}
