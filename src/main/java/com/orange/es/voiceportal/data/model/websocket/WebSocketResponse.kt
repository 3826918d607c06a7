/* Everything WebSocketManager reports through its messages flow. */
package com.orange.es.voiceportal.data.model.websocket

import com.orange.es.voiceportal.data.model.actions.ActionDto
import okio.ByteString

sealed class WebSocketResponse {
    /**
     * responseStatus is a WebSocketCloseCode: NORMAL is 1000 and the rest are application codes
     * from 4000 to 4004.
     */
    data class Connection(
        val isConnected: Boolean,
        val responseCode: String,
        val message: String,
        val responseStatus: WebSocketCloseCode
    ) : WebSocketResponse()

    /**
     * Binary frames arrive as okio ByteString, unparsed.
     */
    data class Audio(val bytes: ByteString) : WebSocketResponse()
    /**
     * toWebSocketStatus maps any unrecognised state label to UNKNOWN.
     */
    data class Status(val status: WebSocketStatus) : WebSocketResponse()
    data class UserTranscription(val text: String) : WebSocketResponse()
    data class WebsocketTranscription(val text: String) : WebSocketResponse()
    data class Operation(val action: ActionDto) : WebSocketResponse()
    /**
     * AnswerEnd and TimeOut carry no data, so they are single objects.
     */
    data object AnswerEnd : WebSocketResponse()
    data object TimeOut : WebSocketResponse()
}
