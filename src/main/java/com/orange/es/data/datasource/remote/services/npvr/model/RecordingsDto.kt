/*
 * NPVR recordings of a program (Gson-filled).
 */
package com.orange.es.data.datasource.remote.services.npvr.model

data class RecordingsDto(val recordings: List<RecordingDto>?)

data class RecordingDto(
    val id: Long?,
    val externalProgramId: String?,
    val flags: List<String>?
)
