/* The data sources (settings, NRS, channels, programs, profiles, NPVR) through the app's Koin graph against the backend stand-in, and the Failure rules of the data sources. */
package com.orange.es.data

import com.google.gson.JsonParser
import com.npaw.NpawPlugin
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import com.orange.es.BackendTestBase
import com.orange.es.data.datasource.remote.services.mstcs.model.AppSettingsRequestDto
import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource
import com.orange.es.data.datasource.remote.services.npvr.source.INpvrDataSource
import com.orange.es.data.datasource.remote.services.rtv.source.channel.IRtvChannelDataSource
import com.orange.es.data.datasource.remote.services.rtv.source.profiles.IProfileRtvDataSource
import com.orange.es.domain.model.player.pcw.WamClientEventRequest
import com.orange.es.domain.model.player.pcw.WamClientEventRequest.WamProperties
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * Resolves each remote data source from the app's Koin graph and checks two things per call: what
 * the source returns, and what the backend recorded through backend.requests and
 * backend.clientEvents. Most checks read backend.requests.last() right after a call, so they must
 * stay next to the call they belong to; another request placed in between would be the one
 * inspected. Failure cases set backend.next to a MockResponse before the call it should answer.
 * Results are cast straight to Success or Failure, so an unexpected outcome fails the test with a
 * ClassCastException.
 */
class DataLayerTest : BackendTestBase() {

    /**
     * Shared settings request. Its three values are expected back in the posted body as model,
     * serial and profileId.
     */
    private val request = AppSettingsRequestDto("STB-1", "SN123", "p2")
    /**
     * A client event with two properties. The NPVR test expects it serialized as a type plus a
     * properties array of name/values objects, in list order.
     */
    private val event = WamClientEventRequest("PLAY", listOf(WamProperties("channel", listOf("la1")), WamProperties("programs", listOf("la1-1", "la1-2"))))

    @Test
    fun npawPluginIsInitializedAndServed() {
        // assertSame checks identity. The Koin plugin must be the very instance the provider
        // holds, bound to the Robolectric application and to the AnalyticsOptions bean from the
        // same graph.
        val plugin = koin<NpawPlugin>()
        assertSame(NpawPluginProvider.getInstance(), plugin)
        assertSame(RuntimeEnvironment.getApplication(), plugin.context)
        assertSame(koin<AnalyticsOptions>(), plugin.analyticsOptions)
    }

    @Test
    fun msTcsGivesSettingsAndNrsEntries() {
        val source = koin<IMsTcsDataSource>()
        // The extra map selects the kids profile type, and the answer must carry the kids
        // definitions and quick-filters page. The sent body is compared as parsed JSON, so key
        // order and spacing do not matter.
        val kids = await { source.getAppSettings(request, mapOf("profileType" to "kids")) } as Success
        assertEquals(listOf("SD"), kids.value.definitions)
        assertEquals("quick-filters", kids.value.quickFiltersPageId)
        assertEquals(JsonParser.parseString("""{"model":"STB-1","serial":"SN123","profileId":"p2"}"""),
            JsonParser.parseString(backend.requests.last().body.readUtf8()))
        // NRS entries are fetched by id. values is nullable, hence the !! before reading days.
        val nrs = await { source.getAppNrs(request, "epg") } as Success
        assertEquals("epg", nrs.value.id)
        assertEquals("7", nrs.value.values!!["days"])
    }

    @Test
    fun rtvChannelSourceGivesFiltersChannelsAndPrograms() {
        val source = koin<IRtvChannelDataSource>()
        // Filters are asked for with a null argument and compared by id only, in order.
        assertEquals(listOf("all", "hd", "kids"), (await { source.getChannelFilters(null) } as Success).value.filters!!.map { it.id })
        // With every argument null the full list comes back: la1, la2, neox numbered 1, 2, 6, and
        // only neox locked.
        val all = (await { source.getExtendedChannelList(null, null, null, null) } as Success).value.channels!!
        // No parental level leaves the parameter out.
        assertTrue("prLevel" !in backend.requests.last().requestUrl!!.queryParameterNames)
        assertEquals(listOf("la1" to 1, "la2" to 2, "neox" to 6), all.map { it.externalId to it.number })
        assertEquals(listOf(false, false, true), all.map { it.locked })
        // With 7 as the last argument, prLevel=7 is sent and neox (the one locked channel) is left
        // out, leaving la1 and la2.
        val upTo7 = (await { source.getExtendedChannelList(null, null, null, 7) } as Success).value.channels!!
        assertEquals("7", backend.requests.last().requestUrl!!.queryParameter("prLevel"))
        assertEquals(listOf("la1", "la2"), upTo7.map { it.externalId })

        // Taken once before the request, so the past and future split below is measured against
        // one instant.
        val now = System.currentTimeMillis()
        // Both channels go as one comma-joined string, and the answer must cover exactly those
        // two.
        val programs = (await { source.getExtendedProgramList("la2,neox") } as Success).value.programs!!
        assertEquals(setOf("la2", "neox"), programs.map { it.externalChannelId }.toSet())
        val neox = programs.filter { it.externalChannelId == "neox" }
        // neox has both finished and future programs, so the single() below must find exactly one
        // program whose half-open [start, end) range holds now.
        assertTrue(neox.any { it.endDate!! <= now } && neox.any { it.startDate!! > now })
        val current = neox.single { now in it.startDate!! until it.endDate!! }
        // The detail fetched by id, channel and true must equal the list entry, so the list and
        // detail decodings agree field by field.
        val detail = (await { source.getExtendedProgram(current.id, "neox", true) } as Success).value.program
        assertEquals(current, detail)
    }

    @Test
    fun profileSourceGivesImagesAndCategories() {
        val source = koin<IProfileRtvDataSource>()
        // Images are asked for under the avatars key and compared by id, in order.
        assertEquals(listOf("a1", "a2", "a3"), (await { source.getProfileImage("avatars") } as Success).value.images!!.map { it.id })
        // Categories come from the file path. Only the kids entry is checked: level 7, the kids
        // genre, and filterVideoclub true.
        val categories = (await { source.getProfileTypes("files/profile-types.json") } as Success).value.categories!!
        val kids = categories.single { it.type == "kids" }
        assertEquals(7, kids.maxPrLevel)
        assertEquals(listOf("kids"), kids.channelGenres)
        assertEquals(true, kids.filterVideoclub)
    }

    @Test
    fun npvrClientEventIsPostedMapped() {
        // Success alone is not enough. The body the backend recorded must match the mapped JSON,
        // with both properties in order.
        assertTrue(await { koin<INpvrDataSource>().sendClientEvent(event) } is Success)
        assertEquals(JsonParser.parseString("""{"type":"PLAY","properties":[{"name":"channel","values":["la1"]},""" +
            """{"name":"programs","values":["la1-1","la1-2"]}]}"""), backend.clientEvents.single())
    }

    @Test
    fun httpErrorsAndEmptyBodiesGiveFailure() {
        val tcs = koin<IMsTcsDataSource>()
        // An unknown NRS id fails without any prepared response.
        assertTrue(await { tcs.getAppNrs(request, "unknown") } is Failure)
        // A 204 carries no body, so the settings call must end as a Failure rather than a Success
        // holding null.
        backend.next = MockResponse().setResponseCode(204)
        assertTrue(await { tcs.getAppSettings(request, emptyMap()) } is Failure)
        backend.next = MockResponse().setResponseCode(500)
        // A 500 is prepared for the channel list call with level 18. The profile-types call that
        // follows asks for an unknown file and must fail as well.
        assertTrue(await { koin<IRtvChannelDataSource>().getExtendedChannelList(null, null, null, 18) } is Failure)
        assertTrue(await { koin<IProfileRtvDataSource>().getProfileTypes("files/other.json") } is Failure)
        backend.next = MockResponse().setResponseCode(503)
        // A 503 reaches the caller as an HttpException with that code, and no client event is
        // recorded.
        val npvr = await { koin<INpvrDataSource>().sendClientEvent(event) } as Failure
        assertEquals(503, (npvr.exception as HttpException).code())
        assertTrue(backend.clientEvents.isEmpty())
    }
}
