/*
 * The logged profile's EPG alerts: read from its EPG_ALERTS setting (a JSON list of
 * {programId, channelId, startDate}), written back to the backend and to userConfig.profile.
 */
package com.orange.es.domain.service.myContents.alerts

import com.google.gson.Gson
import com.orange.es.domain.mapper.alerts.toWamProfileAlerts
import com.orange.es.domain.model.common.WamProfileProperty
import com.orange.es.domain.model.myContents.alerts.WamProfileAlert
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.top.Result
import com.orange.es.wasabi.Setting

/**
 * A missing setting, or text that can't be read, gives an empty Success. Only a missing profile
 * gives a Failure.
 */
internal fun WamUserConfig.profileAlerts(): Result<List<WamProfileAlert>> =
    profile?.let { profile ->
        Result.Success(profile.settings.firstOrNull { it.name == Setting.EPG_ALERTS.value }?.value?.toWamProfileAlerts().orEmpty())
    } ?: Result.Failure(IllegalStateException("No logged profile"))

/**
 * Shared by the insert and delete steps, which pass in the full new list.
 */
internal suspend fun WamUserConfig.saveProfileAlerts(
    profileRepository: IProfileRepository,
    alerts: List<WamProfileAlert>
): Result<Unit> {
    // The profile is read once. Its copy below is built from this snapshot.
    val profile = profile ?: return Result.Failure(IllegalStateException("No logged profile"))
    // The whole list is sent each time. For example, one alert p1 on c1 at 100 becomes
    // [{"programId":"p1","channelId":"c1","startDate":100}].
    val json = Gson().toJson(alerts)
    // Sent as the single "name:value" entry; image, name and type stay null, so they are left
    // unchanged.
    return when (val result = profileRepository.updateProfile(listOf("${Setting.EPG_ALERTS.value}:$json"))) {
        is Result.Success -> {
            // The local copy is updated only after the backend accepts the change, so the next
            // read sees the saved list. "this." is needed because the local val shadows the
            // property.
            this.profile = profile.copy(
                settings = profile.settings.filter { it.name != Setting.EPG_ALERTS.value } +
                    WamProfileProperty(Setting.EPG_ALERTS.value, json)
            )
            // On failure the local profile keeps its old alerts.
            result
        }
        is Result.Failure -> result
    }
}
