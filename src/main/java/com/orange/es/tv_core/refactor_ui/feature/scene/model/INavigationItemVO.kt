/* An item of a navigation row: its id and title, the action a click reports and the options it offers. */
package com.orange.es.tv_core.refactor_ui.feature.scene.model

import com.orange.es.tv_core.refactor_ui.component.navigation.model.ItemOption

interface INavigationItemVO {
    val id: String
    val title: String?
    val action: NavActionVO get() = NavActionVO(id)
    val options: List<ItemOption> get() = emptyList()
}
