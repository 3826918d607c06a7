/*
 * Retrofit calls to the RTV backend: channels, programs, profiles, pages, playing, alerts, session.
 */
package com.orange.es.data.datasource.remote.services.rtv.api

import com.orange.es.data.datasource.remote.services.rtv.model.ChannelFiltersDto
import com.orange.es.data.datasource.remote.services.rtv.model.LoginRequestDto
import com.orange.es.data.datasource.remote.services.rtv.model.PageDto
import com.orange.es.data.datasource.remote.services.rtv.model.PlayingDto
import com.orange.es.data.datasource.remote.services.rtv.model.UnifiedListDto
import com.orange.es.data.datasource.remote.services.rtv.model.VodPreviewDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedChannelListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramListResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.channel.ExtendedProgramResponseDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileCategoriesDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileImagesDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfileUpdateDto
import com.orange.es.data.datasource.remote.services.rtv.model.profiles.ProfilesDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this interface; every
 * call returns the raw Response, so status and body checks fall to apiCall, apiDone or the data
 * sources.
 */
interface RtvEndPoint {
    /**
     * url is sent as a query parameter named url; Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("channels/filters")
    suspend fun getChannelFilters(@Query("url") url: String?): Response<ChannelFiltersDto>

    /**
     * All four filters are nullable, so ChannelRepository, which gives only the parental level,
     * sends at most that one parameter.
     */
    @GET("channels")
    suspend fun getExtendedChannelList(
        @Query("bouquetId") bouquetId: String?,
        @Query("modelId") modelId: String?,
        @Query("regionId") regionId: String?,
        @Query("prLevel") prLevel: String?
    ): Response<ExtendedChannelListResponseDto>

    /**
     * client and lang default to "tv" and "es", so callers pass the rest by name; a null
     * programId, channelId or filteredDeleted is left out of the query.
     */
    @GET("programs/detail")
    suspend fun getExtendedProgram(
        @Query("client") client: String = "tv",
        @Query("lang") lang: String = "es",
        @Query("programId") programId: String?,
        @Query("channelId") channelId: String?,
        @Query("filteredDeleted") filteredDeleted: Boolean?
    ): Response<ExtendedProgramResponseDto>

    /**
     * The ids go in one channelIds string; ChannelRepository passes a single external channel id
     * and filters the answer by it.
     */
    @GET("programs")
    suspend fun getExtendedProgramList(@Query("channelIds") channelIds: String?): Response<ExtendedProgramListResponseDto>

    @GET("profiles/images")
    suspend fun getProfileImages(@Query("url") url: String?): Response<ProfileImagesDto>

    @GET("profiles/types")
    suspend fun getProfileTypes(@Query("url") url: String?): Response<ProfileCategoriesDto>

    @GET("profiles")
    suspend fun getProfiles(): Response<ProfilesDto>

    /**
     * The path names no profile id, only profiles/current; the reply is read as Unit, so
     * ProfileRepository judges it by HTTP status alone through apiDone.
     */
    @PUT("profiles/current")
    suspend fun updateProfile(@Body profile: ProfileUpdateDto): Response<Unit>

    /**
     * id fills the {id} segment; Retrofit URL-encodes path values.
     */
    @GET("pages/{id}")
    suspend fun getPage(@Path("id") id: String): Response<PageDto>

    @GET("playing/attachment")
    suspend fun getAttachmentPlaying(
        @Query("externalId") externalId: String,
        @Query("attachmentName") attachmentName: String,
        @Query("model") model: String,
        @Query("serial") serial: String
    ): Response<PlayingDto>

    /**
     * tsService is always sent; channelId and programId drop out of the query when null.
     */
    @GET("playing/live")
    suspend fun getLivePlaying(
        @Query("channelId") channelId: String?,
        @Query("programId") programId: String?,
        @Query("tsService") tsService: String
    ): Response<PlayingDto>

    @GET("search/unified")
    suspend fun getUnifiedList(
        @Query("pageId") pageId: String,
        @Query("definitions") definitions: String,
        @Query("programStatus") programStatus: String
    ): Response<UnifiedListDto>

    @GET("vod/preview")
    suspend fun getVodPreview(@Query("externalId") externalId: String): Response<VodPreviewDto>

    /**
     * The body is a plain JSON array of strings, which WishlistRepository passes on unchanged.
     */
    @GET("wishlist")
    suspend fun getWishList(): Response<List<String>>

    /**
     * Add and remove share the wishlist/{itemId} path and differ only in method, PUT or DELETE;
     * neither reply is read beyond its status.
     */
    @PUT("wishlist/{itemId}")
    suspend fun addWishListItem(@Path("itemId") itemId: String): Response<Unit>

    @DELETE("wishlist/{itemId}")
    suspend fun removeWishListItem(@Path("itemId") itemId: String): Response<Unit>

    /**
     * login and logout read their replies as Unit; OldCompassRepository treats any 2xx status as
     * success.
     */
    @POST("session/login")
    suspend fun login(@Body request: LoginRequestDto): Response<Unit>

    @POST("session/logout")
    suspend fun logout(): Response<Unit>
}
