/*
 * Looks up a program together with its channel by passing the content and channel ids straight to
 * the business logic, whose result, success or failure, is returned unchanged as a pair.
 */
package com.orange.es.interactor.usecase.epg

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.domain.service.channel.GetProgramChannelBusinessLogic
import com.orange.es.interactor.base.UseCase
import com.orange.es.wasabi.model.WAMProgram2

class GetProgramChannelInfo(private val businessLogic: GetProgramChannelBusinessLogic) :
    UseCase<GetProgramChannelInfo.Params, Pair<WAMProgram2, WamChannel>>() {

    data class Params(
        val contentId: String,
        val channelId: String
    )

    override suspend fun run(params: Params) = businessLogic.execute(
        GetProgramChannelBusinessLogic.Params(params.contentId, params.channelId)
    )

}
