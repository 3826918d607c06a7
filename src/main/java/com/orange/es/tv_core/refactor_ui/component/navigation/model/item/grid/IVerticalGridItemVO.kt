/* A navigation item laid out in a vertical grid row. */
package com.orange.es.tv_core.refactor_ui.component.navigation.model.item.grid

import com.orange.es.tv_core.refactor_ui.feature.scene.model.INavigationItemVO

interface IVerticalGridItemVO : INavigationItemVO
