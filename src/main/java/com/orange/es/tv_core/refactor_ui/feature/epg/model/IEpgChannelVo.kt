/* A channel of the EPG grid with the flags that decide how its programs show and react. */
package com.orange.es.tv_core.refactor_ui.feature.epg.model

interface IEpgChannelVo {
    val id: String
    val isSubscribed: Boolean
    val isLocked: Boolean
    val isInteractive: Boolean
    val isDttChannel: Boolean
    val isBumperVideoEnabled: Boolean
}
