/* Presentation pages (configuration pages with their attachments). */
package com.orange.es.domain.repository

import com.orange.es.domain.model.presentation.WamPage
import com.orange.es.top.Result

interface IPresentationRepository {
    suspend fun getPage(id: String): Result<WamPage>
}
