/* An alert flattened for display (plain ids and urls), and its mapping from WamAlert. */
package com.orange.es.domain.model.myContents.alerts

/**
 * The same fields as WamAlert, with each WamId and WamImageUrl unwrapped into a plain string.
 */
data class WamProgramAlert(
    val programId: String,
    val externalProgramId: String,
    val channelId: String,
    val startDate: Long,
    val endDate: Long,
    val programName: String,
    val channelName: String,
    val programImageUrl: String?,
    val channelLogoUrl: String?,
    val isEncrypted: Boolean
)

/**
 * The program image value may still be null, and a null channel logo stays null rather than
 * becoming an empty string.
 */
fun WamAlert.toWamProgramAlert() = WamProgramAlert(
    programId = programId.value,
    externalProgramId = externalProgramId.value,
    channelId = channelId.value,
    startDate = startDate,
    endDate = endDate,
    programName = programName,
    channelName = channelName,
    programImageUrl = programImageUrl.value,
    channelLogoUrl = channelLogoUrl?.value,
    isEncrypted = isEncrypted
)
