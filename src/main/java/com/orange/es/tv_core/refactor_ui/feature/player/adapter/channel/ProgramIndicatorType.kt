/*
 * Pairs each program indicator, recording or notification, with its icon in a program row binding
 * and with the matching boolean flag on WAMProgram2. Callers can then read, write and display
 * either indicator through one code path.
 */
package com.orange.es.tv_core.refactor_ui.feature.player.adapter.channel

import android.widget.ImageView

import com.orange.es.tv_core.databinding.ItemProgramEpgPlayerBinding
import com.orange.es.wasabi.model.WAMProgram2

enum class ProgramIndicatorType {
    RECORD {
        override fun getIconView(binding: ItemProgramEpgPlayerBinding) =
            binding.itemProgramRecordingIcon

        override fun setValue(
            program: WAMProgram2,
            value: Boolean
        ) {
            program.hasRecordEnabled = value
        }

        override fun getValue(program: WAMProgram2) = program.hasRecordEnabled
    },
    NOTIFICATION {
        override fun getIconView(binding: ItemProgramEpgPlayerBinding) =
            binding.itemProgramNotificationIcon

        override fun setValue(
            program: WAMProgram2,
            value: Boolean
        ) {
            program.hasNotificationEnabled = value
        }

        override fun getValue(program: WAMProgram2) = program.hasNotificationEnabled
    };

    /**
     * Each constant overrides all three methods, so a new constant has to supply its own icon view
     * and its own flag accessors.
     */
    abstract fun getIconView(binding: ItemProgramEpgPlayerBinding): ImageView
    abstract fun getValue(program: WAMProgram2): Boolean
    abstract fun setValue(
        program: WAMProgram2,
        value: Boolean
    )
}
