/*
 * MS-TCS payloads (Gson-filled): the device context of a request, the TCS settings, NRS entries
 * and client data writes with their status reply.
 */
package com.orange.es.data.datasource.remote.services.mstcs.model

data class AppSettingsRequestDto(val model: String?, val serial: String?, val profileId: String? = null)

data class TcsDto(
    val configProfileTypes: String?,
    val quickFiltersPageId: String?,
    val definitions: List<String>?,
    val netflixId: String?
)

data class NrsDto(val id: String?, val values: Map<String, String>?)

data class ClientDataRequestDto(val key: String, val value: Long?, val isLockExitKidsProfile: Boolean?)

data class DefaultResponseDto(val status: String?, val message: String?)
