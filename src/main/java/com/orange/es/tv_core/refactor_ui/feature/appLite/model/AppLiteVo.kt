/* An app tile of the lite home, drawn from a local drawable (its resource id). */
package com.orange.es.tv_core.refactor_ui.feature.appLite.model

data class AppLiteVo(val localImage: Int)
