/*
 * Runs one OkHttp WebSocket session for the voice portal and reports everything through a single
 * shared flow of WebSocketResponse values, read through getMessagesFlow. connect builds a listener
 * whose callbacks act only for the current socket. Those callbacks turn lifecycle events into
 * Connection responses, parse text frames into status, transcription, answer or set-top-box
 * operation responses, and forward binary frames as audio. Microphone audio goes out as binary
 * frames only between startAudioStreaming and stopAudioStreaming while connected. A periodic job
 * emits TimeOut while the server stays silent, and close marks its socket so the socket's later
 * callbacks are handled quietly.
 */
package com.orange.es.voiceportal.stream.websocket

import android.Manifest
import androidx.annotation.RequiresPermission
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.orange.es.voiceportal.data.mapper.toWebSocketStatus
import com.orange.es.voiceportal.data.model.actions.ContentsListActionDto
import com.orange.es.voiceportal.data.model.actions.GoToScreenActionDto
import com.orange.es.voiceportal.data.model.actions.LaunchAppActionDto
import com.orange.es.voiceportal.data.model.actions.PlayVodActionDto
import com.orange.es.voiceportal.data.model.actions.VpsVodActionDto
import com.orange.es.voiceportal.data.model.actions.ZapChannelActionDto
import com.orange.es.voiceportal.data.model.websocket.WebSocketCloseCode
import com.orange.es.voiceportal.data.model.websocket.WebSocketMessageDto
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse
import com.orange.es.voiceportal.data.model.websocket.WebSocketStatus
import com.orange.es.voiceportal.stream.mqtt.utils.MqttUtils
import com.orange.es.voiceportal.stream.websocket.WebSocketConstants.Action
import com.orange.es.voiceportal.stream.websocket.model.AudioStartMessage
import com.orange.es.voiceportal.stream.websocket.model.AudioStopMessage
import com.orange.es.voiceportal.stream.websocket.model.GenericWebSocketMessage
import com.orange.es.voiceportal.stream.websocket.model.SessionCloseMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import java.io.EOFException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connection state lives in plain fields that are changed from OkHttp callback threads and from
 * coroutines in scope. Only isStreamingAudio is atomic, and only stopAudioStreaming is
 * synchronized.
 */
class WebSocketManager(
    private val scope: CoroutineScope,
    private val client: OkHttpClient
) : IWebSocket {

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * The only socket whose callbacks are acted on. connect replaces it, and failure, close and
     * manual close clear it, so callbacks from an older socket compare unequal and fall into the
     * ignored branches.
     */
    private var webSocket: WebSocket? = null

    // Socket closed through close(); its later callbacks are not reported as errors.
    private var manuallyClosedSocket: WebSocket? = null
    /**
     * Set only by the open callback of the current socket and cleared by close, failure and closed
     * events. It gates every send and ends the timeout loop.
     */
    private var isConnected = false

    private var audioRecorder: StreamingAudioRecorder? = null
    /**
     * compareAndSet on this flag lets only one caller create a recorder. Because it is atomic, the
     * recorder callbacks and stopAudioStreaming can flip it from different threads.
     */
    private val isStreamingAudio = AtomicBoolean(false)

    /**
     * Wall-clock milliseconds of the last frame from the current socket. Null means no connection
     * is being watched, and the timeout loop then skips its comparison.
     */
    private var timeOfLastMessage: Long? = null
    private var timeOutCheckJob: Job? = null

    private val timeNoResponse = 60000L
    private val timeCheck = 5000L

    /**
     * Has no replay and no extra buffer, so emit suspends until every current collector takes the
     * value. A value emitted while nothing is collecting is lost.
     */
    private val _messagesFlow = MutableSharedFlow<WebSocketResponse>()
    private val messagesFlow: Flow<WebSocketResponse> = _messagesFlow.asSharedFlow()

    /**
     * Holds the last lifecycle outcome reported as a Connection response: OPEN, FAILURE or CLOSED.
     */
    private var currentRespondeStatus = WebSocketCloseCode.UNKNOWN

    companion object {
        /**
         * sendMessage compares this with OkHttp's queueSize, which counts bytes enqueued but not
         * yet transmitted. A text message is dropped without any error once 10 MiB or more are
         * pending.
         */
        private const val MAX_QUEUE_SIZE = 10L * 1024 * 1024

        private const val MESSAGE_OK = "OK"
        private const val MESSAGE_FAILURE = "failure"

        /**
         * mapMessage matches these message values ignoring case, except STB_COMMAND, which
         * handleMessage compares exactly.
         */
        private const val SESSION_START_ACK = "session_start_ack"
        private const val ANSWER_END = "answer_end"
        private const val AUDIO_END = "audio_end"
        private const val STB_COMMAND = "stb_command"

        /**
         * Used as the reported code when the server drops the connection with an EOF and no HTTP
         * response.
         */
        private const val CODE_ABNORMAL_CLOSURE_1006 = "1006"
        private const val MSG_IDLE_TIMEOUT = "Server Idle Timeout (EOF)"
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun startAudioStreaming(
        onError: (Throwable) -> Unit,
        sessionId: String
    ) {
        // Before the socket has opened, the problem is reported through onError instead of being
        // thrown.
        if (!isConnected) {
            onError(IllegalStateException("WebSocket no conectado"))
            return
        }

        // A second start while a recorder exists or streaming is flagged does nothing. The
        // compareAndSet both checks the flag and claims it.
        if (audioRecorder == null && isStreamingAudio.compareAndSet(false, true)) {
            // apply stores audioRecorder before start runs, so the stopAudioStreaming call in the
            // recorder's own onError finds this recorder and stops it.
            StreamingAudioRecorder(scope).apply {
                audioRecorder = this
                start(
                    onChunk = { chunk ->
                        if (isStreamingAudio.get()) {
                            // Each chunk is sent from a new coroutine. sendAudioMessage checks the
                            // flag again, so chunks still in flight after a stop are not sent.
                            scope.launch {
                                sendAudioMessage(chunk)
                            }
                        }
                    },
                    onError = { error ->
                        isStreamingAudio.set(false)
                        onError(error)
                        stopAudioStreaming()
                    },
                    onFinish = {
                        isStreamingAudio.set(false)
                    }
                )
            }
        }
    }

    /**
     * Stops from the recorder error path, a closing socket and an audio_end message may overlap.
     * Synchronizing keeps the stop-and-clear from interleaving.
     */
    @Synchronized
    override fun stopAudioStreaming() {
        // The flag is cleared first so sendAudioMessage refuses further chunks before the recorder
        // itself stops.
        isStreamingAudio.set(false)

        audioRecorder?.let {
            it.stop()
            audioRecorder = null
        }
    }

    /**
     * Each call creates a new socket and listener. An earlier socket is not closed here, but its
     * callbacks no longer match webSocket from this point on.
     */
    override fun connect(webSocketUrl: String, sessionId: String) {
        val listener = WebSocketClientListener(
            onOpenCallback = { socket: WebSocket, response: Response ->
                if (socket == webSocket) {
                    // Must come before startTimeOutCheck, because the timeout job returns at once
                    // when isConnected is false.
                    isConnected = true
                    updateTimeOfLastMessage()
                    startTimeOutCheck()
                    scope.launch {
                        // The code is the HTTP status of the upgrade response, which is 101 for a
                        // successful WebSocket handshake.
                        emitWebSocketResponse(true, response.code.toString(), MESSAGE_OK, WebSocketCloseCode.OPEN)
                    }
                    currentRespondeStatus = WebSocketCloseCode.OPEN
                }
            },
            onMessageCallback = { socket: WebSocket, text: String ->
                if (socket == webSocket) {
                    // Any text or binary frame from the current socket restarts the silence
                    // measured by the timeout loop.
                    updateTimeOfLastMessage()
                    scope.launch {
                        // Parsing runs in a coroutine. Messages that map to null, such as
                        // audio_end, are handled without emitting anything.
                        handleMessage(text, sessionId)?.let { response ->
                            _messagesFlow.emit(response)
                        }
                    }
                }
            },
            onAudioCallback = { socket: WebSocket, bytes: ByteString ->
                if (socket == webSocket) {
                    updateTimeOfLastMessage()
                    scope.launch {
                        _messagesFlow.emit(WebSocketResponse.Audio(bytes))
                    }
                }
            },
            onFailureCallback = { socket: WebSocket, throwable: Throwable, response: Response? ->
                val wasManuallyClosed = (socket == manuallyClosedSocket)

                when {
                    // A failure from a socket that is no longer current is never reported. It only
                    // clears the manual-close marker when the marker points at that socket.
                    socket != webSocket -> {
                        if (wasManuallyClosed) manuallyClosedSocket = null
                    }

                    // Reached only when the failing socket is both current and marked as manually
                    // closed. State is reset without emitting anything.
                    wasManuallyClosed -> {
                        isConnected = false
                        stopTimeOutCheck()
                        resetTimeOfLastMessage()
                        webSocket = null
                        manuallyClosedSocket = null
                    }

                    else -> {
                        isConnected = false
                        webSocket = null
                        stopAudioStreaming()
                        stopTimeOutCheck()
                        resetTimeOfLastMessage()

                        // An EOF without a response means the server dropped the idle connection.
                        val isIdleTimeout = throwable is EOFException && response == null
                        scope.launch {
                            // Example: an EOFException with a null response reports code 1006 and
                            // the idle message. A handshake rejected with HTTP 401 reports "401"
                            // and the throwable's message, or an empty string when that message is
                            // null.
                            val code = when {
                                isIdleTimeout -> CODE_ABNORMAL_CLOSURE_1006
                                else -> response?.code?.toString() ?: ""
                            }
                            val msg = when {
                                isIdleTimeout -> MSG_IDLE_TIMEOUT
                                else -> throwable.message ?: ""
                            }
                            emitWebSocketResponse(false, code, msg, WebSocketCloseCode.FAILURE)
                        }
                        currentRespondeStatus = WebSocketCloseCode.FAILURE
                    }
                }
            },
            onClosingCallback = { socket: WebSocket, code: Int, reason: String ->
                if (socket == webSocket || socket == manuallyClosedSocket) {
                    // Fires when the peer begins the close handshake. It stops the microphone and
                    // the timeout job before onClosedCallback arrives.
                    stopAudioStreaming()
                    stopTimeOutCheck()
                    resetTimeOfLastMessage()
                }
            },
            onClosedCallback = { socket: WebSocket, code: Int, reason: String ->
                val wasManuallyClosed = (socket == manuallyClosedSocket)

                when {
                    socket != webSocket -> {
                        if (wasManuallyClosed) manuallyClosedSocket = null
                    }

                    wasManuallyClosed -> {
                        isConnected = false
                        stopTimeOutCheck()
                        resetTimeOfLastMessage()
                        webSocket = null
                        manuallyClosedSocket = null
                    }

                    else -> {
                        isConnected = false
                        webSocket = null
                        stopTimeOutCheck()
                        resetTimeOfLastMessage()
                        scope.launch {
                            // code and reason are the values from the peer's close frame.
                            emitWebSocketResponse(false, code.toString(), reason, WebSocketCloseCode.CLOSED)
                        }
                        currentRespondeStatus = WebSocketCloseCode.CLOSED
                    }
                }
            }
        )

        val request = Request.Builder()
            .url(webSocketUrl)
            .build()
        // newWebSocket returns at once and connects in the background. Until the open callback
        // fires, isConnected stays false and every send is dropped.
        webSocket = client.newWebSocket(request, listener)
    }

    override fun getMessagesFlow(): Flow<WebSocketResponse> = messagesFlow

    override fun sendAudioMessage(audioData: ByteArray) {
        // A binary frame goes out only when a socket exists, it has opened, and streaming is still
        // flagged.
        if (webSocket != null && isConnected && isStreamingAudio.get()) {
            webSocket?.send(ByteString.of(*audioData))
        }
    }

    override fun sendAudioStart(sessionId: String?) {
        // A null session id is sent as an empty string rather than left out of the JSON.
        val jsonPayload = gson.toJson(AudioStartMessage(sessionId = sessionId ?: ""))
        sendMessage(jsonPayload)
    }

    override fun sendMessage(message: String) {
        // When there is no socket, it is not open, or too much is pending, nothing is sent and the
        // caller is not told.
        webSocket?.let { ws ->
            if (isConnected && ws.queueSize() < MAX_QUEUE_SIZE) ws.send(message)
        }
    }

    override fun close(closeStatus: WebSocketCloseCode) {
        val socket = webSocket
        // The marker and isConnected are set before close is called, so any callback that arrives
        // during closing already sees the socket as manually closed.
        manuallyClosedSocket = socket
        isConnected = false
        socket?.close(closeStatus.code, null)
        webSocket = null
        stopTimeOutCheck()
        resetTimeOfLastMessage()
    }

    private fun resetTimeOfLastMessage() {
        timeOfLastMessage = null
    }

    private fun updateTimeOfLastMessage() {
        timeOfLastMessage = System.currentTimeMillis()
    }

    // While connected, emits TimeOut every check once no message arrived within timeNoResponse.
    private fun startTimeOutCheck() {
        // Cancelling the earlier job first keeps at most one loop running.
        stopTimeOutCheck()
        timeOutCheckJob = scope.launch {
            if (!isConnected) return@launch

            // The first check waits one interval. The loop ends after a check that finds the
            // connection down, and otherwise only by cancellation in stopTimeOutCheck.
            delay(timeCheck)
            while (true) {
                val lastMsg = timeOfLastMessage
                if (lastMsg != null) {
                    val diff = System.currentTimeMillis() - lastMsg
                    // Example: the last message arrives at t=0 and checks run at 5, 10 … s. At 60
                    // s the difference is exactly 60000, which is not above the limit, so the
                    // first TimeOut comes at 65 s and then one every 5 s until a frame arrives.
                    if (timeNoResponse < diff) {
                        _messagesFlow.emit(WebSocketResponse.TimeOut)
                    }
                }
                if (!isConnected) break
                delay(timeCheck)
            }
        }
    }

    private fun stopTimeOutCheck() {
        timeOutCheckJob?.cancel()
        timeOutCheckJob = null
    }

    /**
     * Returns null for unparsable text or unknown shapes, so nothing is emitted. Any exception
     * thrown while parsing or mapping is swallowed the same way.
     */
    private fun handleMessage(message: String, sessionId: String): WebSocketResponse? {
        return try {
            val genericMessage = MqttUtils.toObject(message, GenericWebSocketMessage::class.java)

            when {
                genericMessage == null -> null

                // stb_command messages that carry data become device operations chosen by
                // dataOperation.
                genericMessage.data != null && genericMessage.message == STB_COMMAND ->
                    mapOperation(genericMessage.dataOperation, genericMessage.data)

                // Any other message with a message field is parsed again from the raw text as a
                // WebSocketMessageDto.
                genericMessage.message != null ->
                    mapMessage(message, sessionId)

                else -> {
                    // A message with no message field is reported as an UNEXPECTED Connection
                    // response with code "0000", and handleMessage still returns null.
                    emitWebSocketResponse(
                        isConnected = true,
                        responseCode = WebSocketConstants.UNEXPECTED_ERROR_CODE,
                        message = WebSocketConstants.UNEXPECTED_ERROR_MESSAGE,
                        responseStatus = WebSocketCloseCode.UNEXPECTED
                    )
                    null
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun mapMessage(
        message: String,
        sessionId: String
    ): WebSocketResponse? {
        val webSocketMessage: WebSocketMessageDto? = MqttUtils.toObject(message, WebSocketMessageDto::class.java)
        return webSocketMessage?.run {
            // The order of checks decides the result. A non-empty state beats transcription, which
            // beats textualAnswer, and the message field is compared only after those. For
            // example, a message with both state and transcription yields a Status.
            when {
                !state.isNullOrEmpty() ->
                    WebSocketResponse.Status(state.toWebSocketStatus())

                !transcription.isNullOrEmpty() ->
                    WebSocketResponse.UserTranscription(transcription)

                !textualAnswer.isNullOrEmpty() ->
                    WebSocketResponse.WebsocketTranscription(textualAnswer)

                // audio_end stops the microphone and answers with an audio stop message for this
                // session. Collectors see nothing.
                webSocketMessage.message.equals(AUDIO_END, true) -> {
                    stopAudioStreaming()
                    val audioStopMessageToSend = AudioStopMessage(sessionId = sessionId)
                    val jsonMessage = gson.toJson(audioStopMessageToSend)
                    sendMessage(jsonMessage)
                    null
                }

                // A failure message is answered by asking the server to close the session, sending
                // the same failure text back.
                webSocketMessage.message.equals(MESSAGE_FAILURE, true) -> {
                    val sessionCloseMessage = SessionCloseMessage(sessionId = sessionId, message = MESSAGE_FAILURE)
                    val jsonMessage = gson.toJson(sessionCloseMessage)
                    sendMessage(jsonMessage)
                    null
                }

                webSocketMessage.message.equals(ANSWER_END, true) ->
                    WebSocketResponse.AnswerEnd

                webSocketMessage.message.equals(SESSION_START_ACK, true) ->
                    WebSocketResponse.Status(WebSocketStatus.SESSION_START_ACK)

                !state.isNullOrEmpty() ->
                    WebSocketResponse.Status(state.toWebSocketStatus())

                else -> null
            }
        }
    }

    /**
     * Each operation parses data into its own DTO. Zapping needs a non-empty epgId, VPS a
     * non-empty id, and VOD both. The remaining actions only need to parse, and unknown operations
     * yield null.
     */
    private fun mapOperation(operation: String?, data: JsonElement): WebSocketResponse? {
        return when (operation) {
            Action.ZAPPING_EPG.operation -> MqttUtils.toObject(data, ZapChannelActionDto::class.java)
                .takeIf { !it?.epgId.isNullOrEmpty() }?.let {
                    WebSocketResponse.Operation(it)
                }

            Action.OPEN_VPS.operation -> MqttUtils.toObject(data, VpsVodActionDto::class.java)
                .takeIf { !it?.id.isNullOrEmpty() }
                ?.let { WebSocketResponse.Operation(it) }

            Action.PLAY_VOD.operation -> MqttUtils.toObject(data, PlayVodActionDto::class.java)
                .takeIf { !it?.id.isNullOrEmpty() && !it?.epgId.isNullOrEmpty() }?.let {
                    WebSocketResponse.Operation(it)
                }

            Action.MULTI_RESULTS.operation -> MqttUtils.toObject(data, ContentsListActionDto::class.java)?.let {
                WebSocketResponse.Operation(it)
            }

            Action.OPEN_EXTERNAL_APP.operation -> MqttUtils.toObject(data, LaunchAppActionDto::class.java)?.let {
                WebSocketResponse.Operation(it)
            }

            Action.SET_EQ_AMBIANCE.operation -> MqttUtils.toObject(data, GoToScreenActionDto::class.java)?.let {
                WebSocketResponse.Operation(it)
            }

            else -> null
        }
    }

    /**
     * Emits a Connection response from a new coroutine and returns before collectors see it. This
     * lets the non-suspending handleMessage report without suspending.
     */
    private fun emitWebSocketResponse(
        isConnected: Boolean,
        responseCode: String,
        message: String,
        responseStatus: WebSocketCloseCode,
    ) {
        scope.launch {
            val response = WebSocketResponse.Connection(isConnected, responseCode, message, responseStatus)
            _messagesFlow.emit(response)
        }
    }
}
