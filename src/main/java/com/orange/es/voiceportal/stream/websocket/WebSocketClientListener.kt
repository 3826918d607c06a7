/*
 * Adapts OkHttp's WebSocketListener to six function callbacks given at construction, so the owner
 * handles open, text, binary, failure, closing and closed events without subclassing. Text frames
 * go to onMessageCallback and binary frames to onAudioCallback. onClosing also answers the peer's
 * close frame by closing with the NORMAL code, which completes the close handshake so that OkHttp
 * can later report onClosed.
 */
package com.orange.es.voiceportal.stream.websocket

import com.orange.es.voiceportal.data.model.websocket.WebSocketCloseCode
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketClientListener(
    private val onOpenCallback: (WebSocket, Response) -> Unit,
    private val onMessageCallback: (WebSocket, String) -> Unit,
    private val onAudioCallback: (WebSocket, ByteString) -> Unit,
    private val onFailureCallback: (WebSocket, Throwable, Response?) -> Unit,
    private val onClosingCallback: (WebSocket, Int, String) -> Unit,
    private val onClosedCallback: (WebSocket, Int, String) -> Unit
): WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) = onOpenCallback(webSocket, response)

    override fun onMessage(webSocket: WebSocket, text: String) = onMessageCallback(webSocket, text)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) =
        onAudioCallback(webSocket, bytes)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) =
        onClosedCallback(webSocket, code, reason)

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
        onFailureCallback(webSocket, t, response)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        onClosingCallback(webSocket, code, reason)
        // Runs after the callback, so the callback still sees the socket before this local close
        // is sent; no reason text is given.
        webSocket.close(WebSocketCloseCode.NORMAL.code, null)
    }
}
