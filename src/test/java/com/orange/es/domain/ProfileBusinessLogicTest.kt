/* Saving the logged profile, the profile selection screen and profile updates, against the backend stand-in. */
package com.orange.es.domain

import android.content.Context
import com.google.gson.JsonParser
import com.orange.es.BackendTestBase
import com.orange.es.domain.mapper.alerts.toWamProfileAlerts
import com.orange.es.domain.model.common.WamProfileProperty
import com.orange.es.domain.model.profile.WamProfileItem
import com.orange.es.domain.model.profile.WamSetupScreen
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.service.profile.SaveLoggedProfileBusinessLogic
import com.orange.es.domain.service.profile.SetProfileSelectionScreenBusinessLogic
import com.orange.es.domain.service.profile.UpdateProfileBusinessLogic
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import com.orange.es.wasabi.ProfileCreatedBy
import com.orange.es.wasabi.ProfileType
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.model.WAMConfigStatusCode
import com.orange.es.wasabi.model.WamTcsConfig
import com.orange.es.wasabi.persistence.Persistence
import com.orange.es.wasabi.util.WasABIResponse
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/**
 * Runs three profile business logics from Koin and checks their effects in three places: app state
 * (WasABI.wamConfig, WamUserConfig.profile), the "profile" shared preferences, and what the
 * backend recorded (settings, profileUpdates, loggedProfile, requests). Failures are arranged
 * before the call, either once through backend.next or per method and path through
 * backend.failing. The save test expects all or nothing: a failed save leaves the profile, the
 * preferences and the backend updates untouched.
 */
class ProfileBusinessLogicTest : BackendTestBase() {

    /**
     * A getter, so each read sees whatever the logic under test has written since.
     */
    private val profilePrefs get() = Persistence.context.getSharedPreferences("profile", Context.MODE_PRIVATE)

    /**
     * The three saved keys in a fixed order. A key never written reads as null.
     */
    private val persisted get() = listOf("loggedProfileType", "loggedProfileId", "loggedProfileName").map { profilePrefs.getString(it, null) }

    /**
     * Saves profile p2, named Leo, with a single epgAlerts setting holding the given JSON alert
     * list.
     */
    private fun save(type: ProfileType?, alerts: String = "[]") = await {
        koin<SaveLoggedProfileBusinessLogic>().execute(SaveLoggedProfileBusinessLogic.Params(type, name = "Leo", id = "p2",
            settings = listOf(WamProfileProperty("epgAlerts", alerts))))
    }

    @Test
    fun saveLoggedProfileMatchesCategoryPrunesAlertsAndRefreshes() {
        val now = System.currentTimeMillis()
        // Three alerts: one that started a minute ago, one starting in an hour, and one for
        // program x with no startDate. Only la1-4 is expected to survive.
        val result = save(ProfileType.KIDS, """[{"programId":"la1-0","channelId":"1001","startDate":${now - 60_000}},""" +
            """{"programId":"la1-4","channelId":"1001","startDate":${now + 3_600_000}},{"programId":"x","channelId":"1"}]""") as Success
        // The refresh ran for the saved (kids) profile: the stand-in's kids settings are in force and answered.
        assertEquals(listOf("SD"), WasABI.wamConfig.appSettings.definitions)
        assertEquals(WasABIResponse(WasABI.wamConfig, WAMConfigStatusCode.STATUS_SUCCESS), result.value)
        // The kids category supplies level 7, the kids genre, the videoclub filter and creation by
        // SYSTEM.
        val profile = koin<WamUserConfig>().profile!!
        assertEquals(listOf(ProfileType.KIDS, 7, listOf("kids"), true, ProfileCreatedBy.SYSTEM),
            listOf(profile.type, profile.maxPrLevel.value, profile.channelGenres, profile.filterVideoclub, profile.createdBy))
        assertEquals(listOf("kids", "p2", "Leo"), persisted)
        // The pruned list is what the backend received, and the profile's single setting holds
        // that same string.
        assertEquals(listOf("la1-4"), backend.settings["epgAlerts"]!!.toWamProfileAlerts().map { it.programId })
        assertEquals(backend.settings["epgAlerts"], profile.settings.single().value)
    }

    @Test
    fun saveLoggedProfileFailsAndSavesNothingWithoutCategory() {
        // A null type has no category to match and fails.
        assertEquals(Failure(), save(null))
        backend.next = MockResponse().setResponseCode(500)
        // A 500 from the backend fails the save too.
        assertEquals(Failure(), save(ProfileType.ADULT))
        WasABI.wamTcsConfig = WamTcsConfig(profilesConfig = WamTcsConfig.ProfilesConfig("home")) // a page without "file"
        assertEquals(Failure(), save(ProfileType.ADULT))
        // After all three failures nothing is kept: no profile, no saved keys, and no profile
        // update sent.
        assertNull(koin<WamUserConfig>().profile)
        assertEquals(listOf(null, null, null), persisted)
        assertTrue(backend.profileUpdates.isEmpty())
    }

    @Test
    fun profileSelectionScreenIgnoresLogoutErrorsLogsInAndLists() {
        val screen = koin<SetProfileSelectionScreenBusinessLogic>()
        // Logout is set to answer 500, yet the screen below still succeeds.
        backend.failing["POST /rtv/session/logout"] = 500
        val items = await { screen.execute(Unit) } as Success
        // Items are cast to WamProfileItem and compared by id and type. p1 is then the logged
        // profile on the backend.
        assertEquals(listOf("p1" to ProfileType.ADULT, "p2" to ProfileType.KIDS), items.value.map { (it as WamProfileItem).id.value to it.type })
        assertEquals("p1", backend.loggedProfile)
        // A failed list still answers, empty; a failed login fails before asking for it.
        backend.failing["GET /rtv/profiles"] = 500
        assertEquals(Success(emptyList<WamProfileItem>()), await { screen.execute(Unit) })
        backend.failing["POST /rtv/session/login"] = 503
        // Request count taken here, so only the next call's requests are compared.
        val requests = backend.requests.size
        assertEquals(Failure(), await { screen.execute(Unit) })
        // Logout then login, with no profiles request after them, shows the call stopped at the
        // failed login.
        assertEquals(listOf("/rtv/session/logout", "/rtv/session/login"), backend.requests.drop(requests).map { it.path })
    }

    @Test
    fun updateProfileLogsInAsLoggingThenUpdates() {
        val update = koin<UpdateProfileBusinessLogic>()
        // The body checked below shows where settings, image, type and name end up, while p2 is
        // the id logged in as.
        val result = await { update.execute(UpdateProfileBusinessLogic.Params(listOf("lang:en"), "avatars/3.png", ProfileType.KIDS, "Leo", "p2")) }
        assertEquals(Success(WamSetupScreen.ProfileSelection(requestSession = false)), result)
        assertEquals("p2", backend.loggedProfile)
        // p2 is stored as the logging id, and loggedProfileId stays unset.
        assertEquals(listOf("p2", null), listOf("loggingProfileId", "loggedProfileId").map { profilePrefs.getString(it, null) })
        assertEquals(JsonParser.parseString("""{"settings":["lang:en"],"image":"avatars/3.png","name":"Leo","type":"kids"}"""), backend.profileUpdates.single())
        // A failed login stops before the update; either failure passes its exception on.
        val noLogin = await { update.execute(UpdateProfileBusinessLogic.Params(null, null, null, "X", "p9")) } as Failure
        // The login for p9 is answered 404, passed on as an HttpException. The update count
        // staying at 1 shows no PUT followed.
        assertEquals(404, (noLogin.exception as HttpException).code())
        assertEquals(1, backend.profileUpdates.size)
        backend.failing["PUT /rtv/profiles/current"] = 500
        // p1 logs in, but the PUT is set to fail with 500, and that code comes back.
        val noUpdate = await { update.execute(UpdateProfileBusinessLogic.Params(null, null, null, "X", "p1")) } as Failure
        assertEquals(500, (noUpdate.exception as HttpException).code())
    }
}
