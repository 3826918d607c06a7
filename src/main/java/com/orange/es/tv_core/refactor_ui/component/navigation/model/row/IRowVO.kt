/* Navigation rows: an id, the items and the texts/image of the row header; team and grid rows narrow them. */
package com.orange.es.tv_core.refactor_ui.component.navigation.model.row

import com.orange.es.tv_core.refactor_ui.component.navigation.model.item.grid.IVerticalGridItemVO
import com.orange.es.tv_core.refactor_ui.feature.scene.model.INavigationItemVO

interface IRowVO {
    val id: String
    val items: List<INavigationItemVO>
    val title: String?
    val subtitle: String?
    val imageUrl: String?
}

interface ITeamRowVO : IRowVO

interface IGridRowVO : IRowVO {
    override val items: List<IVerticalGridItemVO>
}
