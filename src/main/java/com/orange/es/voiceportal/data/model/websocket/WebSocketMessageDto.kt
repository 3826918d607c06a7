/* A server text frame other than stb_command, e.g. {"message":"answer_end"}, {"state":"listening"},
 * {"transcription":"..."} or {"textual_answer":"..."}. */
package com.orange.es.voiceportal.data.model.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketMessageDto(
    val message: String?,
    val state: String?,
    val transcription: String?,
    @SerializedName("textual_answer") val textualAnswer: String?
)
