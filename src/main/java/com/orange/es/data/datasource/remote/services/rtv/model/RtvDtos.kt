/*
 * RTV payloads (Gson-filled) besides channels and profiles: pages, playing URLs, unified lists,
 * VOD previews and the session login body.
 */
package com.orange.es.data.datasource.remote.services.rtv.model

import com.orange.es.wasabi.rtv.model.Attachment

data class PageDto(val id: String?, val name: String?, val attachments: List<Attachment>?)

data class PlayingDto(val playingUrl: String?)

data class UnifiedListDto(val items: List<UnifiedListItemDto>?)

data class UnifiedListItemDto(val id: String?, val name: String?, val type: String?)

data class VodPreviewDto(
    val externalId: String?,
    val title: String?
)

data class LoginRequestDto(val profileId: String?, val type: String?)
