/* Alerts (in the logged profile's EPG_ALERTS setting) and the flags they set, client data, search; against the backend stand-in. */
package com.orange.es.interactor

import com.google.gson.JsonParser
import com.orange.es.BackendTestBase
import com.orange.es.domain.end
import com.orange.es.domain.id
import com.orange.es.domain.logProfile
import com.orange.es.domain.mapper.alerts.toWamProfileAlerts
import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.myContents.alerts.WamAlert
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.program
import com.orange.es.domain.start
import com.orange.es.domain.untilDone
import com.orange.es.interactor.usecase.epg.GetProgramByStartTimeUseCase
import com.orange.es.interactor.usecase.epg.GetProgramInfoUseCase
import com.orange.es.interactor.usecase.myContents.alerts.DeleteAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.GetAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.GetAlertsUseCase
import com.orange.es.interactor.usecase.myContents.alerts.InsertAndGetAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.InsertNotifyProgramUseCase
import com.orange.es.interactor.usecase.nrs.SetClientDataUseCase
import com.orange.es.interactor.usecase.player.live.GetCurrentProgramUseCase
import com.orange.es.interactor.usecase.search.GetBroadcastExtendedUseCase
import com.orange.es.interactor.usecase.search.GetSearchFiltersUseCase
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import com.orange.es.wasabi.ProfileType
import kotlinx.coroutines.GlobalScope
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/**
 * Runs the alert use cases end to end. Alerts live as a JSON list in the profile's epgAlerts
 * setting, which the test reads back from backend.settings after each change. Most tests call
 * logProfile first, because inserting without a profile fails. The EPG, current-program and
 * broadcast lookups then come back with their notification flag taken from that list. Client data
 * and search filters are checked through the body or query the backend recorded, with failures
 * arranged by backend.next and backend.failing.
 */
class AlertsAndSearchUseCasesTest : BackendTestBase() {

    /**
     * Program ids of the stored alerts in list order. They are parsed again from the setting's
     * JSON on every read.
     */
    private val storedAlerts get() = backend.settings["epgAlerts"]!!.toWamProfileAlerts().map { it.programId }

    /**
     * Adds an alert through the notify use case, using the program's start as the backend holds
     * it, with "0" as the last parameter.
     */
    private fun notify(programId: String) = await {
        koin<InsertNotifyProgramUseCase>().run(InsertNotifyProgramUseCase.Params(programId, backend.program(programId)!!.start, "0"))
    }

    @Test
    fun alertsAreInsertedListedAndDeleted() {
        val insert = koin<InsertAndGetAlertUseCase>()
        // Before any profile is logged, the insert fails with an IllegalStateException.
        assertTrue((await { insert.run(InsertAndGetAlertUseCase.Params("la2-3")) } as Failure).exception is IllegalStateException) // no profile
        logProfile()
        val p = backend.program("la2-3")!!
        // The alert joins program and channel data: ids, channel id 1002, start and end, both
        // names, and image and logo URLs built on backend.url. It ends with true.
        assertEquals(Success(WamAlert(WamId("la2-3"), WamId("la2-3"), WamId("1002"), p.start, p.end, "Versión Española", "La 2",
            WamImageUrl("${backend.url}images/programs/la2-3.jpg"), WamImageUrl("${backend.url}images/logos/la2.png"), true)),
            await { insert.run(InsertAndGetAlertUseCase.Params("la2-3")) })
        // The stored entry keeps only the program id, the channel id and the start date.
        assertEquals(listOf(mapOf("programId" to "la2-3", "channelId" to "1002", "startDate" to p.start)),
            backend.settings["epgAlerts"]!!.toWamProfileAlerts().map { mapOf("programId" to it.programId, "channelId" to it.channelId, "startDate" to it.startDate) })
        var notified = false
        val neox = backend.program("neox-3")!!
        // invoke runs on GlobalScope and reports through the callback, so untilDone idles the main
        // looper until the callback has fired.
        koin<InsertNotifyProgramUseCase>().invoke(GlobalScope, params = InsertNotifyProgramUseCase.Params("neox-3", neox.start, "0")) { notified = true }
        untilDone { notified }
        assertEquals(listOf("la2-3", "neox-3"), storedAlerts)
        val alerts = (await { koin<GetAlertsUseCase>().run() } as Success).value
        // Alerts come back in insertion order, with program and channel names resolved.
        assertEquals(listOf("Versión Española" to "La 2", "El Chiringuito" to "Neox"), alerts.map { it.programName to it.channelName })
        val programAlerts = (await { koin<GetAlertUseCase>().run(Unit) } as Success).value
        // GetAlertUseCase's second entry carries neox-3's end date and the full image and logo
        // URLs.
        assertEquals(listOf("neox-3", neox.end, "${backend.url}images/programs/neox-3.jpg", "${backend.url}images/logos/neox.png"),
            programAlerts[1].run { listOf(programId, endDate, programImageUrl, channelLogoUrl) })
        val delete = koin<DeleteAlertUseCase>()
        // Deleting twice: the first call removes the alert (true), the second finds nothing
        // (false) but is still a Success.
        assertEquals(listOf(Success(true), Success(false)), List(2) { await { delete.run(DeleteAlertUseCase.Params("la2-3")) } })
        assertEquals(listOf("neox-3"), storedAlerts)
        assertEquals(listOf("neox-3"), (await { koin<GetAlertsUseCase>().run() } as Success).value.map { it.programId.value })
    }

    @Test
    fun epgUseCasesFlagProgramsWithAlerts() {
        logProfile()
        // program() picks the la2 program running now. Index 3 is a later one, so both alerts
        // point at distinct programs.
        val now = program("la2")
        val next = backend.programs.getValue("la2")[3]
        listOf(now.id, next.id).forEach { notify(it) }
        // Each lookup path (current program, by start time, by id) must flag an alerted program.
        // la2-0 has no alert and stays false.
        assertTrue((await { koin<GetCurrentProgramUseCase>().run(GetCurrentProgramUseCase.Params("la2")) } as Success).value.isNotificationEnabled)
        assertTrue((await { koin<GetProgramByStartTimeUseCase>().run(GetProgramByStartTimeUseCase.Params("la2", next.start)) } as Success).value.isNotificationEnabled)
        assertEquals(listOf(true, false), listOf(next.id, "la2-0").map {
            (await { koin<GetProgramInfoUseCase>().run(GetProgramInfoUseCase.Params(it)) } as Success).value.isNotificationEnabled
        })
    }

    @Test
    fun clientDataIsTrueOnlyForASuccessStatus() {
        val set = koin<SetClientDataUseCase>()
        // Key, value and flag are posted as the body, and the default answer gives true.
        assertEquals(Success(true), await { set.run(SetClientDataUseCase.Params("lockExitKids", 1L, true)) })
        assertEquals(JsonParser.parseString("""{"key":"lockExitKids","value":1,"isLockExitKidsProfile":true}"""), backend.clientData["lockExitKids"])
        // A 200 whose status is Error is still a Success, but of false. Only the HTTP 500 below
        // becomes a Failure carrying its code.
        backend.next = MockResponse().setBody("""{"status":"Error","message":"not saved"}""")
        assertEquals(Success(false), await { set.run(SetClientDataUseCase.Params("lockExitKids")) })
        backend.next = MockResponse().setResponseCode(500)
        assertEquals(500, ((await { set.run(SetClientDataUseCase.Params("lockExitKids")) } as Failure).exception as HttpException).code())
    }

    @Test
    fun broadcastExtendedAddsRecordingAndAlert() {
        logProfile()
        // An alert on la1-1, so notificationActive can be true for it.
        notify("la1-1")
        val broadcast = koin<GetBroadcastExtendedUseCase>()
        // With recording id 1, la1-1 comes back recorded. la1-3 below has neither a recording nor
        // an alert, giving null, no flags and false.
        val recorded = (await { broadcast.run(GetBroadcastExtendedUseCase.Params("la1-1", "1")) } as Success).value
        assertEquals(listOf("la1-1", "La 1", "1", listOf("recorded"), true),
            recorded.run { listOf(program.id, channel.name, recordingId, flags, notificationActive) })
        val plain = (await { broadcast.run(GetBroadcastExtendedUseCase.Params("la1-3", "1")) } as Success).value
        assertEquals(listOf(null, emptyList<String>(), false), plain.run { listOf(recordingId, flags, notificationActive) })
        // Failed recording and alert lookups count as none; only the program lookup fails the call.
        backend.failing["GET /npvr/recordings"] = 500
        // Recordings now fail and the profile is cleared, yet the call still succeeds, with no
        // recording and no alert.
        koin<WamUserConfig>().profile = null
        val bare = (await { broadcast.run(GetBroadcastExtendedUseCase.Params("la1-1", "1")) } as Success).value
        assertEquals(listOf(null, false), bare.run { listOf(recordingId, notificationActive) })
        // The same program with channel 2 fails, showing that only the program lookup can fail the
        // call.
        assertNotNull((await { broadcast.run(GetBroadcastExtendedUseCase.Params("la1-1", "2")) } as Failure).exception)
    }

    @Test
    fun searchFiltersAskForPublishedProgramsWithTheProfilesDefinitions() {
        val filters = koin<GetSearchFiltersUseCase>()
        // Reads three query parameters of the last request, so it must run right after
        // filters.run().
        val query = { listOf("pageId", "definitions", "programStatus").map { backend.requests.last().requestUrl!!.queryParameter(it) } }
        logProfile(ProfileType.ADULT)
        // The adult profile gets four filters, with definitions joined by a semicolon (SD;HD). The
        // kids profile below loses uhd and sends only SD.
        assertEquals(listOf("movies", "series", "live", "uhd"), (await { filters.run() } as Success).value.map { it.id })
        assertEquals(listOf("quick-filters", "SD;HD", "published"), query())
        logProfile(ProfileType.KIDS)
        assertEquals(listOf("movies", "series", "live"), (await { filters.run() } as Success).value.map { it.id })
        assertEquals(listOf("quick-filters", "SD", "published"), query())
        // A failing search endpoint passes its 500 on as the Failure's exception.
        backend.failing["GET /rtv/search/unified"] = 500
        assertEquals(500, ((await { filters.run() } as Failure).exception as HttpException).code())
    }
}
