/*
 * Resolves playback info for a channel or program resumed from pause, and rewrites its playing URL
 * so the end time moves by the start-over offset. Lookups go through loginHelper.reactive, and any
 * failure becomes null. The start-over service is tried first, and the catch-up service is asked
 * only when that yields null. A result with a null or empty URL, or no result from either service,
 * gives a Failure without an exception.
 */
package com.orange.es.interactor.usecase.player.live

import android.net.Uri
import com.orange.es.domain.model.player.WamLivePlaying
import com.orange.es.domain.service.player.GetLivePlayingBusinessLogic
import com.orange.es.domain.utils.LoginHelper
import com.orange.es.interactor.base.UseCase
import com.orange.es.top.Result
import com.orange.es.top.Result.Failure
import com.orange.es.top.Result.Success
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Locale
import java.util.TimeZone

class GetLiveInfoFromPauseUseCase(
        private val getLivePlaying: GetLivePlayingBusinessLogic,
        private val loginHelper: LoginHelper
) :
        UseCase<GetLiveInfoFromPauseUseCase.Params, WamLivePlaying>() {

    data class Params(
            val channelId: String?,
            val programId: String?,
            val startOverOffsetTime: Long
    )

    override suspend fun run(params: Params): Result<WamLivePlaying> {
        val wamLivePlaying = getLivePlaying(params, STOV) ?: getLivePlaying(params, CATCHUP)
        return wamLivePlaying?.let {
            val playingUrl = it.playingUrl
            when {
                playingUrl.isNullOrEmpty() ->
                    Failure()

                else ->
                    Success(
                            wamLivePlaying.copy(
                                    playingUrl = getNewPlayingUrl(playingUrl, params.startOverOffsetTime)
                            )
                    )
            }
        } ?: Failure()
    }

    /**
     * tsService is the service name passed to the business logic, either STOV or CATCHUP.
     */
    private suspend fun getLivePlaying(
            params: Params,
            tsService: String
    ) =
            when (val result = loginHelper.reactive { getLivePlaying.execute(GetLivePlayingBusinessLogic.Params(params.channelId, params.programId, tsService)) }) {
                is Success ->
                    result.value

                is Failure ->
                    null
            }

    /**
     * A URL is rebuilt only when end appears after another query parameter. The rebuild keeps only
     * start, end and device, in that order, drops any other parameter, and shifts end by
     * timeOffset.
     */
    private fun getNewPlayingUrl(playingUrl: String, timeOffset: Long): String =
            if (playingUrl.contains("&end="))
                Uri.parse(playingUrl).run {
                    buildUpon()
                            .clearQuery()
                            .appendQueryParameter("start", getQueryParameter("start"))
                            .appendQueryParameter("end", getQueryParameter("end")?.toUpdateDate(timeOffset))
                            .appendQueryParameter("device", getQueryParameter("device"))
                            .build()
                            .toString()
                }
            else
                playingUrl

    /**
     * Parses a zoned ISO date-time, adds timeOffset milliseconds and formats the sum in UTC. For
     * example, a value ending T10:00:00Z with an offset of 60000 ends T10:01:00Z. Fractions of a
     * second are dropped, and text without a zone or offset makes parse throw.
     */
    private fun String.toUpdateDate(timeOffset: Long): String {
        val time = ZonedDateTime
                .parse(this)
                .toInstant()
                .toEpochMilli() + timeOffset

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // Setting UTC makes the literal trailing Z match the digits; without it they would be in
        // the default zone while still marked Z.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return String.format(sdf.format(time))
    }

    companion object {
        private const val STOV = "stov"
        private const val CATCHUP = "catchup"
    }
}
