/* A VOD preview as the player's preview screen shows it. */
package com.orange.es.tv_core.refactor_ui.feature.vps.common.model

data class PreviewVo(
    val externalId: String,
    val title: String
)
