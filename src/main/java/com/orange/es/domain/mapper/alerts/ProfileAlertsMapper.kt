/*
 * Reads the EPG alerts setting value (a JSON array of {programId, channelId, startDate});
 * empty or malformed text gives an empty list.
 */
package com.orange.es.domain.mapper.alerts

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orange.es.domain.model.myContents.alerts.WamProfileAlert

private val alertListType = TypeToken.getParameterized(List::class.java, WamProfileAlert::class.java).type

fun String.toWamProfileAlerts(): List<WamProfileAlert> = try {
    Gson().fromJson<List<WamProfileAlert?>>(this, alertListType).orEmpty().filterNotNull()
} catch (e: Exception) {
    emptyList()
}
