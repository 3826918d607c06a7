/* Recordings (NPVR). */
package com.orange.es.domain.repository

import com.orange.es.domain.model.myContents.recordings.WamRecordingTicket
import com.orange.es.top.Result

interface IRecordingsRepository {
    /**
     * All NPVR tickets for one program id, as one list.
     */
    suspend fun getRecordingsByProgramId(programId: String): Result<List<WamRecordingTicket>>
}
