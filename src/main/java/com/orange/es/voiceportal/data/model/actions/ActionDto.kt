/* Set-top-box operations carried in the "data" of an stb_command message, one DTO per
 * WebSocketConstants.Action, all wrapped by WebSocketResponse.Operation. */
package com.orange.es.voiceportal.data.model.actions

import com.google.gson.annotations.SerializedName

sealed interface ActionDto

data class ZapChannelActionDto(@SerializedName("epg_id") val epgId: String?) : ActionDto

data class VpsVodActionDto(val id: String?) : ActionDto

data class PlayVodActionDto(val id: String?, @SerializedName("epg_id") val epgId: String?) : ActionDto

data class ContentsListActionDto(val ids: List<String>?) : ActionDto

data class LaunchAppActionDto(@SerializedName("package_name") val packageName: String?) : ActionDto

data class GoToScreenActionDto(val screen: String?) : ActionDto
