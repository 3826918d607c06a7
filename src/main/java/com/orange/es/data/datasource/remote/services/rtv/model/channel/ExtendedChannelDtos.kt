/*
 * RTV channel and program payloads (Gson-filled): the channel list, one program, a program list.
 */
package com.orange.es.data.datasource.remote.services.rtv.model.channel

/**
 * Each list wrapper is nullable because Gson leaves a missing field null; ChannelRepository turns
 * a null list into an empty one.
 */
data class ExtendedChannelListResponseDto(val channels: List<ExtendedChannelDto>?)

data class ExtendedChannelDto(
    val externalId: String?,
    val name: String?,
    val number: Int?,
    val logo: String?,
    val tdtId: Long?,
    val locked: Boolean?,
    val fingerprint: Boolean?
)

data class ExtendedProgramResponseDto(val program: ExtendedProgramDto?)

data class ExtendedProgramListResponseDto(val programs: List<ExtendedProgramDto>?)

/**
 * startDate and endDate are compared with getCurrentDateInMillis() in ChannelRepository; a missing
 * one becomes 0 there.
 */
data class ExtendedProgramDto(
    val id: String?,
    val name: String?,
    val externalChannelId: String?,
    val startDate: Long?,
    val endDate: Long?,
    val imageUrl: String?
)
