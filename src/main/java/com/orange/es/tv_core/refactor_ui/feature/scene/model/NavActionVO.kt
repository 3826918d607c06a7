/* What a click on a navigation item asks for: open the item with this id (of the given type, when known). */
package com.orange.es.tv_core.refactor_ui.feature.scene.model

data class NavActionVO(val itemId: String, val type: String? = null)
