/* The EPG and player use cases, resolved from the app's Koin graph, against the backend stand-in. */
package com.orange.es.interactor

import android.os.Build
import android.provider.Settings
import com.orange.es.BackendTestBase
import com.orange.es.domain.end
import com.orange.es.domain.id
import com.orange.es.domain.program
import com.orange.es.domain.start
import com.orange.es.domain.untilDone
import com.orange.es.interactor.usecase.epg.GetIsChannelLockedUseCase
import com.orange.es.interactor.usecase.epg.GetProgramByStartTimeUseCase
import com.orange.es.interactor.usecase.epg.GetProgramChannelInfo
import com.orange.es.interactor.usecase.epg.GetProgramInfoUseCase
import com.orange.es.interactor.usecase.player.GetAttachmentPlayerInfoUseCase
import com.orange.es.interactor.usecase.player.GetLineUpItemFromChannelIdUseCase
import com.orange.es.interactor.usecase.player.live.GetCurrentAndLiveProgramsUseCase
import com.orange.es.interactor.usecase.player.live.GetCurrentProgramUseCase
import com.orange.es.interactor.usecase.player.live.GetLiveInfoFromPauseUseCase
import com.orange.es.top.Result
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import com.orange.es.wasabi.model.WAMProgram2
import kotlinx.coroutines.GlobalScope
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/**
 * Runs each EPG and player use case from Koin against the backend's schedule. Expected ids and
 * times come from backend.programs and the program() helper, so they are computed when the test
 * runs rather than written in. Some tests also compare backend.requests to prove what was or was
 * not sent. HTTP failures are arranged with backend.failing or backend.next, and results are cast
 * to Success or Failure, so a wrong outcome throws.
 */
class EpgAndPlayerUseCasesTest : BackendTestBase() {

    /**
     * Reduces a pair result to its two program ids, either of which may be null. The cast makes a
     * Failure throw.
     */
    private val Result<Pair<WAMProgram2?, WAMProgram2?>>.ids get() = (this as Success).value.let { it.first?.id to it.second?.id }

    @Test
    fun channelLockIsTheChannelsAndFalseWhenUnknown() {
        val locked = koin<GetIsChannelLockedUseCase>()
        // neox is locked and la1 is not. An unknown channel gives Success(false) rather than a
        // Failure.
        assertEquals(listOf(true, false, false), listOf("neox", "la1", "none").map { (await { locked.run(GetIsChannelLockedUseCase.Params(it)) } as Success).value })
    }

    @Test
    fun programByStartTimeIsTheOneStartingThen() {
        // la2's program at index 3, a later one, so its start time lies ahead.
        val next = backend.programs.getValue("la2")[3]
        val found = await { koin<GetProgramByStartTimeUseCase>().run(GetProgramByStartTimeUseCase.Params("la2", next.start)) } as Success
        // Equal to a WAMProgram2 built from the backend's values and a relative image path. The
        // flag is false, since no alert was set.
        assertEquals(WAMProgram2(next.id, "Versión Española", "la2", next.start, next.end, "programs/la2-3.jpg"), found.value)
        assertFalse(found.value.isNotificationEnabled)
        // One millisecond past the start matches nothing and gives NoSuchElementException, so only
        // an exact start time is found.
        val none = await { koin<GetProgramByStartTimeUseCase>().run(GetProgramByStartTimeUseCase.Params("la2", next.start + 1)) } as Failure
        assertTrue(none.exception is NoSuchElementException)
    }

    @Test
    fun programChannelInfoPairsTheProgramWithItsChannel() {
        val info = koin<GetProgramChannelInfo>()
        // la2-1 on channel 2 is paired with La 2, whose channelId is la2.
        val pair = (await { info.run(GetProgramChannelInfo.Params(contentId = "la2-1", channelId = "2")) } as Success).value
        assertEquals(listOf("Documental", "La 2", "la2"), listOf(pair.first.name, pair.second.name, pair.second.channelId.value))
        // Not on that channel: the failure comes with its exception (the channel source's).
        assertNotNull((await { info.run(GetProgramChannelInfo.Params(contentId = "la2-1", channelId = "1")) } as Failure).exception)
    }

    @Test
    fun programInfoLoadsTheProgramAndPassesFailuresOn() {
        val info = koin<GetProgramInfoUseCase>()
        val program = (await { info.run(GetProgramInfoUseCase.Params("neox-3")) } as Success).value
        assertEquals(listOf("El Chiringuito", "neox", false), listOf(program.name, program.externalChannelId, program.isNotificationEnabled))
        // The program request carries filteredDeleted=true.
        assertEquals("true", backend.requests.last().requestUrl!!.queryParameter("filteredDeleted"))
        // An unknown program id gives a Failure that carries an exception.
        assertNotNull((await { info.run(GetProgramInfoUseCase.Params("neox-9")) } as Failure).exception)
    }

    @Test
    fun attachmentPlayingUrlCarriesTheDeviceModelAndSerial() {
        // ANDROID_ID is set so the serial is known: the URL must carry Build.MODEL and SN-42 as
        // model and serial.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "SN-42")
        val player = koin<GetAttachmentPlayerInfoUseCase>()
        val playing = (await { player.run(GetAttachmentPlayerInfoUseCase.Params("vod-1", "trailer")) } as Success).value
        assertEquals("${backend.url}vod/vod-1/trailer.m3u8?model=${Build.MODEL}&serial=SN-42", playing.playingUrl)
        // A null content id fails before any request; the request count below stays the same.
        val requests = backend.requests.size
        assertEquals(Failure(), await { player.run(GetAttachmentPlayerInfoUseCase.Params(null, "trailer")) })
        assertEquals(requests, backend.requests.size)
    }

    @Test
    fun lineUpItemIsTheChannelWithItsCurrentProgram() {
        val lineUp = koin<GetLineUpItemFromChannelIdUseCase>()
        val item = (await { lineUp.run(GetLineUpItemFromChannelIdUseCase.Params("la1")) } as Success).value
        // The channel comes paired with the program running now.
        assertEquals("La 1" to program("la1").id, item.channel.name to item.program?.id)
        // An unknown channel fails. With the program request failing, neox still comes back, with
        // a null program.
        assertEquals(Failure(), await { lineUp.run(GetLineUpItemFromChannelIdUseCase.Params("none")) })
        backend.failing["GET /rtv/programs"] = 500
        assertNull((await { lineUp.run(GetLineUpItemFromChannelIdUseCase.Params("neox")) } as Success).value.program)
    }

    @Test
    fun currentAndLiveProgramsArePlayingAndNow() {
        val programs = koin<GetCurrentAndLiveProgramsUseCase>()
        val now = System.currentTimeMillis()
        val paused = backend.programs.getValue("la1")[0]
        // Paused 1 ms into la1's first program: the pair is that program and the one running now.
        assertEquals(paused.id to program("la1").id, await { programs.run(GetCurrentAndLiveProgramsUseCase.Params("la1", paused.start + 1)) }.ids)
        // The second slot only when it differs from the first; nothing running then gives neither.
        assertEquals(program("la1").id to null, await { programs.run(GetCurrentAndLiveProgramsUseCase.Params("la1", now)) }.ids)
        // 1 ms before the first program nothing runs, so both slots are null.
        assertEquals(null to null, await { programs.run(GetCurrentAndLiveProgramsUseCase.Params("la1", paused.start - 1)) }.ids)
        backend.failing["GET /rtv/programs"] = 500
        // A failing program request fails the whole call.
        assertNotNull((await { programs.run(GetCurrentAndLiveProgramsUseCase.Params("la1", now)) } as Failure).exception)
    }

    @Test
    fun currentProgramIsHandedOnMainThroughInvoke() {
        var result: Result<WAMProgram2>? = null
        // invoke hands the result to the callback on main, and untilDone idles the looper until it
        // arrives.
        koin<GetCurrentProgramUseCase>().invoke(GlobalScope, GetCurrentProgramUseCase.Params("la2")) { result = it }
        untilDone { result != null }
        assertEquals(program("la2").id, (result as Success).value.id)
        // An unknown channel has no current program and fails.
        assertTrue(await { koin<GetCurrentProgramUseCase>().run(GetCurrentProgramUseCase.Params("none")) } is Failure)
    }

    @Test
    fun liveInfoFromPauseLogsInTriesStartOverThenCatchUpAndShiftsTheEnd() {
        val pause = koin<GetLiveInfoFromPauseUseCase>()
        val ended = backend.programs.getValue("la1")[0]
        // Formats epoch millis as ISO-8601 UTC, which Instant.toString gives, to compare the query
        // values.
        val iso = { millis: Long -> Instant.ofEpochMilli(millis).toString() }
        // Channel 1, the ended program la1-0, and an offset of 60 000 ms. Its end is expected at
        // ended.end + 60 000.
        val playing = (await { pause.run(GetLiveInfoFromPauseUseCase.Params("1", ended.id, 60_000)) } as Success).value
        // Rebuilt with start, end (shifted by the offset) and device only.
        val url = playing.playingUrl!!.toHttpUrl()
        // The path alone, with the query removed, must point at la1's live index.
        assertEquals("${backend.url}live/la1/index.m3u8", url.newBuilder().query(null).build().toString())
        assertEquals(listOf("start" to iso(ended.start), "end" to iso(ended.end + 60_000), "device" to "stb"),
            (0 until url.querySize).map { url.queryParameterName(it) to url.queryParameterValue(it) })
        assertEquals("catchup", playing.tsService)
        // No session: 401, log in, start-over again (not an ended program), then catch-up.
        assertEquals(listOf("playing/live stov", "session/login null", "playing/live stov", "playing/live catchup"),
            backend.requests.map { "${it.requestUrl!!.pathSegments.drop(1).joinToString("/")} ${it.requestUrl!!.queryParameter("tsService")}" })
        // With no program id, the program running now is played over stov, and its end moves by -1
        // 000 ms.
        val live = (await { pause.run(GetLiveInfoFromPauseUseCase.Params("1", null, -1_000)) } as Success).value
        assertEquals("stov" to iso(program("la1").end - 1_000), live.tsService to live.playingUrl!!.toHttpUrl().queryParameter("end"))
        // Neither service plays a program still to come.
        assertEquals(Failure(), await { pause.run(GetLiveInfoFromPauseUseCase.Params("1", backend.programs.getValue("la1")[4].id, 0)) })
        // A start-over answer without a URL is no playable result either.
        backend.next = MockResponse().setBody("{}")
        assertEquals(Failure(), await { pause.run(GetLiveInfoFromPauseUseCase.Params("1", null, 0)) })
    }
}
