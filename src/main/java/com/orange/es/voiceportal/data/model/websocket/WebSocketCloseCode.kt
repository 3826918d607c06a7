/* Outcome of a voice-portal socket, also the close code given to OkHttp: NORMAL is the protocol's
 * normal closure, the others are application codes (4000-4999) so that close() accepts any. */
package com.orange.es.voiceportal.data.model.websocket

enum class WebSocketCloseCode(val code: Int) {
    NORMAL(1000),
    OPEN(4000),
    FAILURE(4001),
    CLOSED(4002),
    UNEXPECTED(4003),
    UNKNOWN(4004)
}
