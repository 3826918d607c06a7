package com.orange.es.voiceportal.stream.websocket

import com.orange.es.voiceportal.data.model.websocket.WebSocketCloseCode
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse
import kotlinx.coroutines.flow.Flow

/**
 * This interface defines the contract for interaction with a WebSocket connection.
 * It allows clients to connect, disconnect, send messages, stream audio, and listen for messages via a flow of events.
 */
interface IWebSocket {
    /**
     * Connects to a WebSocket server using the provided URL and session identifier.
     *
     * @param webSocketUrl: The URL of the WebSocket server to connect to.
     * @param sessionId: The identifier of the client's session.
     */
    fun connect(webSocketUrl: String, sessionId: String)

    /**
     * Sends a text message to the WebSocket server.
     *
     * @param message: The text message to be sent.
     */
    fun sendMessage(message: String)

    /**
     * Sends an audio stream initialisation event.
     *
     * @param sessionId: The session identifier the audio stream belongs to.
     */
    fun sendAudioStart(sessionId: String?)

    /**
     * Sends an audio message to the WebSocket server.
     *
     * @param audioData: The raw audio data to be sent.
     */
    fun sendAudioMessage(audioData: ByteArray)

    /**
     * Starts streaming audio from the user's microphone or another audio source.
     *
     * @param onError: A callback to handle errors related to the audio recording or streaming.
     * @param sessionId: The session identifier that associates the audio stream with the current session.
     */
    fun startAudioStreaming(
        onError: (Throwable) -> Unit,
        sessionId: String,
    )

    /**
     * Stops the ongoing audio streaming.
     */
    fun stopAudioStreaming()

    /**
     * Closes the WebSocket connection with a reason code.
     *
     * @param closeStatus: The reason code for why the connection is being closed.
     *                     Defaults to `WebSocketCloseCode.NORMAL`.
     */
    fun close(closeStatus: WebSocketCloseCode = WebSocketCloseCode.NORMAL)

    /**
     * A flow that emits incoming WebSocket responses.
     * This allows observers to react to new messages from the WebSocket server.
     *
     * @return A flow emitting [WebSocketResponse] objects.
     */
    fun getMessagesFlow(): Flow<WebSocketResponse>
}
