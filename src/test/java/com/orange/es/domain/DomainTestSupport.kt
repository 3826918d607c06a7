/* Shared by the domain and use-case tests: a profile logged in as the app does it, the stand-in's programs, a short bounded wait. */
package com.orange.es.domain

import android.os.Looper
import com.google.gson.JsonObject
import com.orange.es.BackendTestBase
import com.orange.es.domain.model.common.WamProfileProperty
import com.orange.es.domain.service.profile.SaveLoggedProfileBusinessLogic
import com.orange.es.top.Result
import com.orange.es.wasabi.ProfileType
import com.orange.es.wasabi.Setting
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

fun BackendTestBase.logProfile(type: ProfileType = ProfileType.ADULT, alerts: String = "[]") = assertTrue(await {
    koin<SaveLoggedProfileBusinessLogic>().execute(SaveLoggedProfileBusinessLogic.Params(type, id = "p1", name = "Ana",
        maxLivePrLevel = 18, settings = listOf(WamProfileProperty(Setting.EPG_ALERTS.value, alerts))))
} is Result.Success)

/** The stand-in's program of a channel: the one running at a time (now by default), or by index. */
fun BackendTestBase.program(channel: String, at: Long = System.currentTimeMillis()): JsonObject =
    BackendTestBase.backend.programs.getValue(channel).first { at >= it["startDate"].asLong && at < it["endDate"].asLong }

val JsonObject.id: String get() = get("id").asString
val JsonObject.start: Long get() = get("startDate").asLong
val JsonObject.end: Long get() = get("endDate").asLong

/** Runs the main looper until done() holds (work handed to Dispatchers.Main), for at most 5 s. */
fun untilDone(done: () -> Boolean) {
    val limit = System.currentTimeMillis() + 5_000
    while (!done() && System.currentTimeMillis() < limit) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    assertTrue(done())
}
