/* Voice-portal wire messages: the incoming envelope, e.g. {"message":"stb_command",
 * "data_operation":"09","data":{"epg_id":"..."}}, and the outgoing {"type":...,"session_id":...}. */
package com.orange.es.voiceportal.stream.websocket.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * data is kept as an unparsed JsonElement so it can be read into the ActionDto that dataOperation
 * picks, for example with MqttUtils.toObject, which returns null on malformed JSON.
 */
data class GenericWebSocketMessage(
    val message: String?,
    val data: JsonElement?,
    @SerializedName("data_operation") val dataOperation: String?
)

/**
 * Gson serialises the body field type next to session_id, giving
 * {"session_id":...,"type":"audio_start"}.
 */
data class AudioStartMessage(@SerializedName("session_id") val sessionId: String) {
    val type = "audio_start"
}

data class AudioStopMessage(@SerializedName("session_id") val sessionId: String) {
    val type = "audio_stop"
}

data class SessionCloseMessage(@SerializedName("session_id") val sessionId: String, val message: String) {
    val type = "session_close"
}
