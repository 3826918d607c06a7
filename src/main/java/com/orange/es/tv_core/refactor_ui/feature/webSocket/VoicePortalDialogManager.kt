/*
 * Keeps one voice portal dialog visibility flag in an AtomicBoolean, so every thread reads the
 * latest value.
 */
package com.orange.es.tv_core.refactor_ui.feature.webSocket

import java.util.concurrent.atomic.AtomicBoolean

class VoicePortalDialogManager() {

    private val isVisible = AtomicBoolean(false)

    fun isVoicePortalDialogVisible(): Boolean {
        return isVisible.get()
    }

    fun setVoicePortalDialogVisible(visible: Boolean) {
        isVisible.set(visible)
    }

}
