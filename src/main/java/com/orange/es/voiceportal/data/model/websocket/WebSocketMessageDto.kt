/* A server text frame other than stb_command, e.g. {"message":"answer_end"} or {"message":"state","state":"listening"};
 * a frame without "message" is reported as unexpected and never read as this. */
package com.orange.es.voiceportal.data.model.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketMessageDto(
    val message: String?,
    val state: String?,
    val transcription: String?,
    @SerializedName("textual_answer") val textualAnswer: String?
)
