/* Maps a server state label (idle, listening, thinking, speaking; case ignored) to WebSocketStatus. */
package com.orange.es.voiceportal.data.mapper

import com.orange.es.voiceportal.data.model.websocket.WebSocketStatus
import com.orange.es.voiceportal.stream.websocket.WebSocketConstants

fun String.toWebSocketStatus(): WebSocketStatus = when (lowercase()) {
    WebSocketConstants.IDLE -> WebSocketStatus.IDLE
    WebSocketConstants.LISTENING -> WebSocketStatus.LISTENING
    WebSocketConstants.THINKING -> WebSocketStatus.THINKING
    WebSocketConstants.SPEAKING -> WebSocketStatus.SPEAKING
    else -> WebSocketStatus.UNKNOWN
}
