/* Brand colours the screens read: primaryColor (focus highlights) and textColor (text on a primary background). */
package com.orange.es.tv_core.refactor_ui.style

import kotlinx.coroutines.flow.MutableStateFlow

class AppStyler {
    val primaryColor = MutableStateFlow(0xFFFFA000.toInt())
    val textColor = MutableStateFlow(0xFF000000.toInt())
}
