/*
 * RTV profile payloads (Gson-filled): profile categories with their properties, profile images.
 */
package com.orange.es.data.datasource.remote.services.rtv.model.profiles

data class ProfileCategoriesDto(val categories: List<ProfileCategoryDto>?)

/**
 * Every field may be null; ProfileRepository fills maxPrLevel with 0, the two filters with false
 * and the genre lists with empty lists, and drops a category when ProfileType.fromValue(type)
 * returns null.
 */
data class ProfileCategoryDto(
    val type: String?,
    val maxPrLevel: Int?,
    val filterNotRatedContent: Boolean?,
    val vodGenres: List<String>?,
    val channelGenres: List<String>?,
    val filterVideoclub: Boolean?
)

data class ProfileImagesDto(val images: List<ProfileImageDto>?)

data class ProfileImageDto(val id: String?, val url: String?)

data class ProfilesDto(val profiles: List<ProfileDto>?)

data class ProfileDto(val id: String?, val name: String?, val type: String?, val image: String?)

/**
 * Sent as the PUT body of updateProfile; all four fields are nullable.
 */
data class ProfileUpdateDto(val settings: List<String>?, val image: String?, val name: String?, val type: String?)
