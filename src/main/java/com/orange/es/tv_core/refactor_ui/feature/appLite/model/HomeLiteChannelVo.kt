/* A channel tile of the lite home: names to show, logo URL and the ids that find a local logo. */
package com.orange.es.tv_core.refactor_ui.feature.appLite.model

data class HomeLiteChannelVo(
    val channelId: String,
    val name: String?,
    val shortName: String,
    val channelLogo: String?,
    val externalId: String?
)
