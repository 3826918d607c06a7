/* Gson parsing of voice-portal messages: null instead of an exception on malformed input. */
package com.orange.es.voiceportal.stream.mqtt.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

object MqttUtils {
    private val gson = Gson()

    fun <T> toObject(json: String, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }

    fun <T> toObject(json: JsonElement, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }
}
