/* Maps a program and its channel to the player's info model. */
package com.orange.es.tv_core.presentation.mapper

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.tv_core.refactor_ui.feature.player.model.PlayerInfoModelVO
import com.orange.es.wasabi.model.WAMProgram2

fun WAMProgram2.preparePlayerProgram(channel: WamChannel, isCurrentProgram: Boolean) =
    PlayerInfoModelVO(this, channel, isCurrentProgram)
