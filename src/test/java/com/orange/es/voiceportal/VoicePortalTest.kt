/*
 * Tests the app's voice-portal web socket, resolved from Koin, against a local VoicePortalServer.
 * Each test connects, optionally streams scripted Robolectric AudioRecord audio, and then checks
 * both the WebSocketResponse values the socket emits and the JSON messages the server receives. A
 * collector started in setUp appends every emitted response to got. The tests poll that list and
 * the server's counters from the test thread with real sleeps, because collection runs on
 * Dispatchers.IO. Silence limits are passed by advancing Robolectric's clock rather than by
 * waiting. tearDown closes the socket before it cancels the collector, stops the server and clears
 * the recorder source, so scripted audio does not carry over between tests.
 */
package com.orange.es.voiceportal

import com.orange.es.BackendTestBase
import com.orange.es.tv_core.refactor_ui.feature.webSocket.VoicePortalDialogManager
import com.orange.es.voiceportal.data.model.actions.ContentsListActionDto
import com.orange.es.voiceportal.data.model.actions.GoToScreenActionDto
import com.orange.es.voiceportal.data.model.actions.LaunchAppActionDto
import com.orange.es.voiceportal.data.model.actions.PlayVodActionDto
import com.orange.es.voiceportal.data.model.actions.VpsVodActionDto
import com.orange.es.voiceportal.data.model.actions.ZapChannelActionDto
import com.orange.es.voiceportal.data.model.websocket.WebSocketCloseCode
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.AnswerEnd
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.Connection
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.Operation
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.Status
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.UserTranscription
import com.orange.es.voiceportal.data.model.websocket.WebSocketResponse.WebsocketTranscription
import com.orange.es.voiceportal.data.model.websocket.WebSocketStatus
import com.orange.es.voiceportal.stream.websocket.IWebSocket
import com.orange.es.voiceportal.stream.websocket.WebSocketConstants.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.VoicePortalServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/* The voice portal against the voice-portal stand-in (the app itself against the backend stand-in). The socket and recorder read the clock through
 * System.currentTimeMillis; instrumenting their package puts it on Robolectric's clock, so the tests can pass
 * the silence limits by advancing that clock. */
@Config(instrumentedPackages = ["com.orange.es.voiceportal.stream"])
class VoicePortalTest : BackendTestBase() {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and URL.
     */
    private val server = VoicePortalServer()
    private val url = server.start()
    private lateinit var ws: IWebSocket
    private lateinit var collector: Job
    /**
     * These collections are written from the collector and audio threads and read on the test
     * thread, hence the concurrent types.
     */
    private val got = CopyOnWriteArrayList<WebSocketResponse>()
    /**
     * Counts every microphone read, including reads that return no data.
     */
    private val reads = AtomicInteger()
    private val errors = CopyOnWriteArrayList<Throwable>()

    @Before
    fun setUp() {
        ws = GlobalContext.get().get()
        // UNDISPATCHED starts collect on the calling thread, so the subscription is in place
        // before any test connects.
        collector = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            ws.getMessagesFlow().collect { got += it }
        }
    }

    @After
    fun tearDown() {
        ws.close()
        collector.cancel()
        server.close()
        ShadowAudioRecord.clearSource()
    }

    /**
     * Polls every 20 ms, for millis/20 tries (150 for the default 3000), and returns the first
     * non-null value. A failure message lists every response received so far.
     */
    private fun <T> waitFor(what: String, millis: Long = 3000, value: () -> T?): T {
        repeat((millis / 20).toInt()) { value()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("no $what; got $got")
    }

    /**
     * Matches by equality, so the expected response must equal an emitted one field for field.
     */
    private fun await(response: WebSocketResponse) = waitFor("$response") { response.takeIf { it in got } }

    /** A count once it is above zero and stays the same for 150 ms. */
    private fun settled(count: AtomicInteger) = waitFor("settled count", 1000) {
        // Example: a count of 5 read now that is still 5 after 150 ms is returned. A count that
        // moved, or that is zero, yields null and another poll.
        count.get().takeIf { it > 0 }?.let { n -> Thread.sleep(150); n.takeIf { it == count.get() } }
    }

    /**
     * Returns the first message the server received whose type field matches.
     */
    private fun sent(type: String) = waitFor(type) { server.received.firstOrNull { it["type"].asString == type } }

    private fun connect() {
        ws.connect(url, SESSION)
        await(Connection(true, "101", "OK", WebSocketCloseCode.OPEN))
    }

    /** A microphone giving 250 ms of 16-bit samples per read (peak 1001 for the first loudReads, then 1000) and
     *  moving the clock by as much; after `frames` reads it gives nothing. */
    private fun microphone(loudReads: Int, frames: Int = Int.MAX_VALUE) = ShadowAudioRecord.setSource(object :
        ShadowAudioRecord.AudioRecordSource {
        // Each read sleeps 10 ms of real time, which leaves room for the socket's other threads to
        // run between reads.
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            val n = reads.incrementAndGet()
            Thread.sleep(10)
            // After `frames` reads the source returns 0 bytes, so no further audio is produced.
            if (n > frames) return 0
            val sample = if (n <= loudReads) -1001 else -1000
            // Writes each 16-bit sample as little-endian, low byte first. The step of 2 stops
            // before a trailing odd byte.
            for (i in offset until offset + size - 1 step 2) {
                data[i] = sample.toByte()
                data[i + 1] = (sample shr 8).toByte()
            }
            // size/32 ms: 2 bytes per sample and 16 samples per millisecond. Example: 8000 bytes
            // gives 250 ms.
            ShadowSystemClock.advanceBy(Duration.ofMillis(size / 32L))
            return size
        }
    })

    @Test
    fun sessionGivesStatusTranscriptionsAnswerAndOperations() {
        // Only five reads yield data, so exactly five frames can reach the server.
        microphone(loudReads = Int.MAX_VALUE, frames = 5)
        connect()
        ws.sendAudioStart(SESSION)
        await(Status(WebSocketStatus.SESSION_START_ACK))
        await(Status(WebSocketStatus.LISTENING))
        ws.startAudioStreaming({ errors += it }, SESSION)
        assertEquals(5, settled(server.audioFrames))
        // When the server signals audio end, the client answers with audio_stop for the session.
        server.audioEnd()
        assertEquals(SESSION, sent("audio_stop")["session_id"].asString)
        // The reads count stays the same after the answer, which shows the microphone stopped at
        // audio_stop.
        val readsAtStop = reads.get()
        val heard = waitFor("transcription") { got.filterIsInstance<UserTranscription>().firstOrNull() }
        // The server's transcription reports how many audio frames it received.
        assertEquals("5 audio frames", heard.text)
        waitFor("answer") { got.filterIsInstance<WebsocketTranscription>().firstOrNull() }
        await(AnswerEnd)
        assertEquals(readsAtStop, reads.get())

        // Each action code is sent with its payload, and the socket must emit an Operation
        // carrying an equal payload.
        listOf(
            Action.ZAPPING_EPG to ZapChannelActionDto("epg1"),
            Action.OPEN_VPS to VpsVodActionDto("vps1"),
            Action.PLAY_VOD to PlayVodActionDto("vod1", "epg2"),
            Action.MULTI_RESULTS to ContentsListActionDto(listOf("a", "b")),
            Action.OPEN_EXTERNAL_APP to LaunchAppActionDto("com.app"),
            Action.SET_EQ_AMBIANCE to GoToScreenActionDto("cinema")
        ).forEach { (action, dto) ->
            server.stbCommand(action.operation, dto)
            await(Operation(dto))
        }

        // On a server failure the client sends session_close with the message "failure".
        server.failure()
        val close = sent("session_close")
        assertEquals(SESSION to "failure", close["session_id"].asString to close["message"].asString)
    }

    @Test // amplitude threshold
    fun streamingSendsFramesAndEndsAfterSilence() {
        microphone(loudReads = 4)
        connect()
        ws.startAudioStreaming({ errors += it }, SESSION)
        // Speech (peak 1001) lasts 1 s; silence (peak 1000) must then last over 3 s: 13 more reads.
        assertEquals(17, settled(reads))
        // Frames are counted separately from reads and are only bounded by the 17 reads.
        val frames = settled(server.audioFrames)
        assertTrue(frames in 1..17)
        // After streaming has ended on silence, a manual audio message adds no frame at the
        // server.
        ws.sendAudioMessage(ByteArray(8))
        assertEquals(frames, settled(server.audioFrames))
        assertTrue(errors.isEmpty())
    }

    @Test // silence limit
    fun emitsTimeOutAfterSilenceLimit() {
        connect()
        // Jumps the instrumented clock past the silence limit in one step; only the check itself
        // needs real time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        // The first check runs one real check interval (5 s) after the open.
        waitFor("TimeOut", 7000) { WebSocketResponse.TimeOut.takeIf { it in got } }
    }

    @Test // server close, dropped connection
    fun reportsServerCloseAndDroppedConnection() {
        connect()
        // A server close with code 1000 is reported as CLOSED with the server's code and reason.
        server.closeConnection(1000, "bye")
        await(Connection(false, "1000", "bye", WebSocketCloseCode.CLOSED))
        // Clearing got keeps the next await from matching responses left over from the first
        // connection.
        got.clear()
        connect()
        // A dropped connection is reported as code 1006, FAILURE.
        server.drop()
        await(Connection(false, "1006", "Server Idle Timeout (EOF)", WebSocketCloseCode.FAILURE))
    }

    @Test // text goes out behind pending audio; a dropped connection stops the microphone
    fun textPassesPendingAudioAndADropStopsTheMicrophone() {
        microphone(loudReads = Int.MAX_VALUE)
        connect()
        ws.startAudioStreaming({ errors += it }, SESSION)
        // Four 1 MiB audio messages are queued first, so the audio_start text must get past them
        // to reach the server.
        repeat(4) { ws.sendAudioMessage(ByteArray(1 shl 20)) }
        ws.sendAudioStart(SESSION)
        sent("audio_start")
        server.drop()
        await(Connection(false, "1006", "Server Idle Timeout (EOF)", WebSocketCloseCode.FAILURE))
        // The reads count settles, which shows the microphone stopped after the drop.
        settled(reads)
    }

    @Test // manual close, sends and audio refused when not connected
    fun manualCloseIsQuietAndSendsNeedAnOpenSocket() {
        // Before connect, starting the stream is refused and reported through the error callback.
        ws.startAudioStreaming({ errors += it }, SESSION)
        connect()
        // A manual close emits no closed Connection; got ends up holding only the open one.
        ws.close()
        ws.sendAudioStart(SESSION)
        ws.startAudioStreaming({ errors += it }, SESSION)
        // A fixed sleep is used because the absence of late events cannot be polled for.
        Thread.sleep(300)
        // Two errors: one from streaming before connect and one from streaming after close.
        // sendAudioStart has no error callback.
        assertEquals(2, errors.size)
        assertTrue(server.received.isEmpty())
        assertEquals(listOf(Connection(true, "101", "OK", WebSocketCloseCode.OPEN)), got)
    }

    @Test // rules: order of checks in mapMessage, no message field, operations lacking ids
    fun mapsMessagesInOrderAndDropsOperationsWithoutIds() {
        connect()
        // Each of the next four operations lacks an id its action needs, and 741 uses operation
        // code "99" with a zap payload.
        server.stbCommand(Action.ZAPPING_EPG.operation, ZapChannelActionDto(""))
        server.stbCommand(Action.OPEN_VPS.operation, VpsVodActionDto(null))
        server.stbCommand(Action.PLAY_VOD.operation, PlayVodActionDto("vod1", null))
        server.stbCommand(Action.PLAY_VOD.operation, PlayVodActionDto(null, "epg1"))
        server.stbCommand("99", ZapChannelActionDto("epg1"))
        server.send("""{"state":"Thinking","transcription":"t","textual_answer":"a","message":"answer_end"}""")
        server.send("""{"state":"","transcription":"t","textual_answer":"a","message":"audio_end"}""")
        server.send("""{"textual_answer":"a","message":"failure"}""")
        server.send("""{"message":"ANSWER_END"}""")
        server.send("""{"message":"session_start_ack"}""")
        server.send("""{"data":{"epg_id":"epg1"},"data_operation":"09"}""")
        val expected = listOf(
            Status(WebSocketStatus.THINKING), UserTranscription("t"), WebsocketTranscription("a"), AnswerEnd,
            Status(WebSocketStatus.SESSION_START_ACK),
            Connection(true, "0000", "voice portal action not found", WebSocketCloseCode.UNEXPECTED)
        )
        expected.forEach(::await)
        Thread.sleep(300)
        // Exactly one response beyond the listed ones is expected; the count is checked after 300
        // ms of quiet so that late emissions are included.
        assertEquals(expected.size + 1, got.size)
        // None of these incoming messages makes the client send anything.
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun dialogManagerKeepsItsFlag() {
        val koin = GlobalContext.get()
        // Three separate lookups see the same flag, so the lookups share the manager's state.
        assertFalse(koin.get<VoicePortalDialogManager>().isVoicePortalDialogVisible())
        koin.get<VoicePortalDialogManager>().setVoicePortalDialogVisible(true)
        assertTrue(koin.get<VoicePortalDialogManager>().isVoicePortalDialogVisible())
    }

    private companion object {
        /**
         * The same session id is used for audio_start, streaming and audio messages, and the
         * server echoes it in audio_stop and session_close.
         */
        const val SESSION = "session-1"
    }
}
