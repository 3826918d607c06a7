package com.orange.es.tv_core.refactor_ui.feature.webSocket.interfaces

/**
 * Interface for handling pause playback operations.
 */
interface IWebSocketVoicePortalAction {
    /**
     * Handles pausing the current playback.
     *
     * @param enablePause Whether to pause (default: true)
     */
    fun handlePlaybackPause(enablePause: Boolean = true)
}
