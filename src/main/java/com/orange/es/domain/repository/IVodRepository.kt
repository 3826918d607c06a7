/* VOD contents: the preview of a content by its external id. */
package com.orange.es.domain.repository

import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.top.Result

interface IVodRepository {
    suspend fun getPreview(externalId: String): Result<WamVodPreview>
}
