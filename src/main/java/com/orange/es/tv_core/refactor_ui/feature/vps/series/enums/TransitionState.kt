/*
 * Three ordered transition states, from start through middle to end.
 */
package com.orange.es.tv_core.refactor_ui.feature.vps.series.enums

/**
 * Transition states: start, middle and end.
 */
enum class TransitionState {
    START,

    MIDDLE,

    END
}
