/*
 * The smaller backend repositories: presentation pages, search lists, VOD previews and the
 * wishlist (RTV), recordings (NPVR), client data (MS-TCS) and the session (RTV).
 */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.mstcs.api.MsTcsEndpoint
import com.orange.es.data.datasource.remote.services.mstcs.model.ClientDataRequestDto
import com.orange.es.data.datasource.remote.services.npvr.api.NpvrEndPoint
import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.model.LoginRequestDto
import com.orange.es.domain.model.common.WamDefaultResponse
import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.myContents.recordings.WamRecordingTicket
import com.orange.es.domain.model.presentation.WamPage
import com.orange.es.domain.model.search.WamUnifiedList
import com.orange.es.domain.model.search.WamUnifiedListItem
import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.domain.repository.IPresentationRepository
import com.orange.es.domain.repository.IRecordingsRepository
import com.orange.es.domain.repository.ISearchRepository
import com.orange.es.domain.repository.IUserRepository
import com.orange.es.domain.repository.IVodRepository
import com.orange.es.domain.repository.IWishlistRepository
import com.orange.es.top.Result
import com.orange.es.wasabi.repository.IOldCompassRepository

class PresentationRepository(private val api: RtvEndPoint) : IPresentationRepository {
    override suspend fun getPage(id: String): Result<WamPage> =
        apiCall({ api.getPage(id) }) { WamPage(it.id ?: id, it.name, it.attachments) }
}

class SearchRepository(private val api: RtvEndPoint) : ISearchRepository {
    override suspend fun getUnifiedList(pageId: String, definitions: String, programStatus: String): Result<WamUnifiedList> =
        apiCall({ api.getUnifiedList(pageId, definitions, programStatus) }) { dto ->
            WamUnifiedList(dto.items.orEmpty().map { WamUnifiedListItem(it.id.orEmpty(), it.name.orEmpty(), it.type.orEmpty()) })
        }
}

class VodRepository(private val api: RtvEndPoint) : IVodRepository {
    override suspend fun getPreview(externalId: String): Result<WamVodPreview> =
        apiCall({ api.getVodPreview(externalId) }) {
            WamVodPreview(
                externalId = it.externalId ?: externalId,
                title = it.title.orEmpty(),
                description = it.description,
                image = WamImageUrl(it.image),
                durationMinutes = it.durationMinutes,
                genres = it.genres.orEmpty(),
                trailerAttachmentName = it.trailerAttachmentName
            )
        }
}

class WishlistRepository(private val api: RtvEndPoint) : IWishlistRepository {
    override suspend fun getWishList(): Result<List<String>> = apiCall({ api.getWishList() }) { it }

    override suspend fun addItem(itemId: String): Result<Unit> = apiDone { api.addWishListItem(itemId) }

    override suspend fun removeItem(itemId: String): Result<Unit> = apiDone { api.removeWishListItem(itemId) }
}

class RecordingsRepository(private val api: NpvrEndPoint) : IRecordingsRepository {
    override suspend fun getRecordingsByProgramId(programId: String): Result<List<WamRecordingTicket>> =
        apiCall({ api.getRecordings(programId) }) { dto ->
            dto.recordings.orEmpty().map {
                WamRecordingTicket(
                    id = it.id ?: 0L,
                    externalProgramId = WamId(it.externalProgramId ?: programId),
                    channelId = WamId(it.channelId.orEmpty()),
                    startDate = it.startDate ?: 0L,
                    endDate = it.endDate ?: 0L,
                    flags = it.flags.orEmpty()
                )
            }
        }
}

class UserRepository(private val api: MsTcsEndpoint) : IUserRepository {
    override suspend fun setClientData(key: String, value: Long?, isLockExitKidsProfile: Boolean?): Result<WamDefaultResponse> =
        apiCall({ api.setClientData(ClientDataRequestDto(key, value, isLockExitKidsProfile)) }) {
            WamDefaultResponse(WamDefaultResponse.WamResult(it.status.orEmpty(), it.message))
        }
}

/** The session lives in the shared OkHttp cookie jar: login sets it, logout drops it. */
class OldCompassRepository(private val api: RtvEndPoint) : IOldCompassRepository {
    override suspend fun login(profileId: String?, type: String?): Result<Unit> =
        apiDone { api.login(LoginRequestDto(profileId, type)) }

    override suspend fun logout(): Result<Unit> = apiDone { api.logout() }
}
