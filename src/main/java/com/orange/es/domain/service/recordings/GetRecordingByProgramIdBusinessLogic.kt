/* Lists the recordings (NPVR tickets) of a program. */
package com.orange.es.domain.service.recordings

import com.orange.es.domain.model.myContents.recordings.WamRecordingTicket
import com.orange.es.domain.repository.IRecordingsRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result

/**
 * No mapping of its own.
 */
class GetRecordingByProgramIdBusinessLogic(
    private val recordingsRepository: IRecordingsRepository
) : DomainService<List<WamRecordingTicket>, GetRecordingByProgramIdBusinessLogic.Params> {

    data class Params(val programId: String)

    /**
     * The repository's Result is returned unchanged.
     */
    override suspend fun execute(params: Params): Result<List<WamRecordingTicket>> =
        recordingsRepository.getRecordingsByProgramId(params.programId)
}
