/*
 * Stands in for the voice-portal server: a loopback WebSocket (okhttp3 MockWebServer upgrade) that answers
 * WebSocketManager's messages by the voice-portal protocol and, on demand, sends commands or ends the connection.
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.io.Closeable
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class VoicePortalServer : Closeable {
    private val gson = Gson()
    private val server = MockWebServer()
    @Volatile private var socket: WebSocket? = null

    /** Text messages the client sent (audio_start, audio_stop, session_close …), in arrival order. */
    val received = CopyOnWriteArrayList<JsonObject>()
    /** Binary audio frames and bytes received since the last audio_start. */
    val audioFrames = AtomicInteger()
    private val audioBytes = AtomicLong()

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            audioFrames.incrementAndGet()
            audioBytes.addAndGet(bytes.size.toLong())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = gson.fromJson(text, JsonObject::class.java)
            received += message
            when (message.get("type")?.asString) {
                "audio_start" -> {
                    audioFrames.set(0)
                    audioBytes.set(0)
                    send(mapOf("message" to "session_start_ack"))
                    send(mapOf("message" to "state", "state" to "listening"))
                }
                "audio_stop" -> {
                    val frames = audioFrames.get()
                    send(mapOf("message" to "transcription", "transcription" to "$frames audio frames"))
                    val answer = "I heard ${audioBytes.get()} bytes of audio in $frames frames"
                    send(mapOf("message" to "textual_answer", "textual_answer" to answer))
                    send(mapOf("message" to "answer_end"))
                }
            }
        }

        // Completes the close handshake the client starts.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    }

    /** Starts on loopback; returns the URL to connect to. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            // Answers after 50 ms, as a network would: WebSocketManager ignores an open reported before
            // newWebSocket has returned its socket to it.
            override fun dispatch(request: RecordedRequest): MockResponse {
                Thread.sleep(50)
                return MockResponse().withWebSocketUpgrade(listener)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return "ws://${server.hostName}:${server.port}/voice"
    }

    /** A set-top-box command: the operation code (WebSocketConstants.Action) and its data, serialized with Gson. */
    fun stbCommand(operation: String, data: Any) =
        send(mapOf("message" to "stb_command", "data_operation" to operation, "data" to gson.toJsonTree(data)))

    fun failure() = send(mapOf("message" to "failure"))

    /** The server heard the end of speech. */
    fun audioEnd() = send(mapOf("message" to "audio_end"))

    fun send(text: String): Boolean = socket?.send(text) ?: false

    private fun send(message: Map<String, Any>) = send(gson.toJson(message))

    /** Closes with a close frame. */
    fun closeConnection(code: Int, reason: String) = socket?.close(code, reason) ?: false

    /** Drops the TCP connection without a close frame, as an idle server does. */
    fun drop() = server.shutdown()

    override fun close() = server.shutdown()
}
