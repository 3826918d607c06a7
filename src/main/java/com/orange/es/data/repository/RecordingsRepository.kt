/* Recordings of a program over NPVR. */
package com.orange.es.data.repository

import com.orange.es.data.datasource.remote.services.npvr.api.NpvrEndPoint
import com.orange.es.domain.model.common.WamId
import com.orange.es.domain.model.myContents.recordings.WamRecordingTicket
import com.orange.es.domain.repository.IRecordingsRepository
import com.orange.es.top.Result

/**
 * One GET per program through apiCall; a null recordings list gives an empty Success.
 */
class RecordingsRepository(private val api: NpvrEndPoint) : IRecordingsRepository {
    override suspend fun getRecordingsByProgramId(programId: String): Result<List<WamRecordingTicket>> =
        apiCall({ api.getRecordings(programId) }) { dto ->
            dto.recordings.orEmpty().map {
                // A missing id becomes 0, a missing externalProgramId falls back to the requested
                // programId, and missing flags become an empty list.
                WamRecordingTicket(
                    id = it.id ?: 0L,
                    externalProgramId = WamId(it.externalProgramId ?: programId),
                    flags = it.flags.orEmpty()
                )
            }
        }
}
