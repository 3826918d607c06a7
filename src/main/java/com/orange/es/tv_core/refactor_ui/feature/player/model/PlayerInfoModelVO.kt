/* What the player shows for a program: the program, its channel and whether it is on air now. */
package com.orange.es.tv_core.refactor_ui.feature.player.model

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.wasabi.model.WAMProgram2

data class PlayerInfoModelVO(
    val program: WAMProgram2,
    val channel: WamChannel,
    val isCurrentProgram: Boolean
)
