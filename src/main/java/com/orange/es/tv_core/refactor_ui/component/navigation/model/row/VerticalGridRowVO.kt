/*
 * Grid row of vertical grid items where only id and items must be given, because title, subtitle
 * and imageUrl default to null.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.model.row

import com.orange.es.tv_core.refactor_ui.component.navigation.model.item.grid.IVerticalGridItemVO

data class VerticalGridRowVO(
    override val id: String,
    override val items: List<IVerticalGridItemVO>,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val imageUrl: String? = null
) : IGridRowVO
