/*
 * Holds the player screen's state as LiveData and fills it from four use cases. Each public method
 * starts a use case in viewModelScope and passes it a callback. On success, the callback publishes
 * the value to one backing field and returns Result.Success(Unit). On failure, it returns a
 * Failure carrying the same exception and publishes nothing. The backing fields are created lazily
 * and are exposed only as read-only LiveData.
 */
package com.orange.es.tv_core.refactor_ui.feature.player.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orange.es.domain.model.epg.WamLineUpItem
import com.orange.es.interactor.usecase.epg.GetProgramChannelInfo
import com.orange.es.interactor.usecase.myContents.wishlist.UpdateItemWishListUseCase
import com.orange.es.interactor.usecase.player.GetLineUpItemFromChannelIdUseCase
import com.orange.es.interactor.usecase.vps.GetPreviewInfoUseCase
import com.orange.es.top.Result
import com.orange.es.tv_core.presentation.mapper.preparePlayerProgram
import com.orange.es.tv_core.refactor_ui.feature.player.model.PlayerInfoModelVO
import com.orange.es.tv_core.refactor_ui.feature.vps.common.mapper.toPreviewVo
import com.orange.es.tv_core.refactor_ui.feature.vps.common.model.PreviewVo

class PlayerActivityViewModel(
    private val updateItemWishList: UpdateItemWishListUseCase,
    private val getPreviewInfo: GetPreviewInfoUseCase,
    private val getLineUpItemFromChannelId: GetLineUpItemFromChannelIdUseCase,
    private val getProgramChannelInfo: GetProgramChannelInfo
) : ViewModel() {

    /**
     * Carries the loaded preview together with the isFromVP flag, so the observer of an autoplay
     * request knows which origin asked for it.
     */
    private val _autoPlay by lazy { MutableLiveData<Pair<PreviewVo?, Boolean>>() }
    val autoPlay: LiveData<Pair<PreviewVo?, Boolean>> get() = _autoPlay

    private val _lineUpItem by lazy { MutableLiveData<WamLineUpItem>() }
    val lineUpItem: LiveData<WamLineUpItem> get() = _lineUpItem

    private val _preview by lazy { MutableLiveData<PreviewVo>() }
    val preview: LiveData<PreviewVo> get() = _preview

    private val _previewVP by lazy { MutableLiveData<PreviewVo>() }
    val previewVP: LiveData<PreviewVo> get() = _previewVP

    private val _programToPlay by lazy { MutableLiveData<PlayerInfoModelVO>() }
    val programToPlay: LiveData<PlayerInfoModelVO> = _programToPlay

    fun getChannelCurrentInfo(id: String) {
        getLineUpItemFromChannelId.invoke(
            viewModelScope,
            GetLineUpItemFromChannelIdUseCase.Params(id)
        ) {
            // The callback also translates the result. On success it stores the line-up item and
            // reduces the result to Unit. On failure it passes the exception through and leaves
            // lineUpItem unchanged.
            when (it) {
                is Result.Success -> {
                    _lineUpItem.setValue(it.value)
                    Result.Success(Unit)
                }
                is Result.Failure -> Result.Failure(it.exception)
            }
        }
    }

    fun launchEpgContent(programId: String, channelId: String) {
        getProgramChannelInfo.invoke(
            viewModelScope,
            GetProgramChannelInfo.Params(
                contentId = programId,
                channelId = channelId
            )
        ) { result ->
            when(result){
                is Result.Success -> {
                    // The use case returns a program and its channel as a pair.
                    val (program, channel) = result.value
                    // The program is always prepared as the current program, because
                    // isCurrentProgram is fixed to true.
                    this._programToPlay.setValue(
                        program.preparePlayerProgram(
                            channel = channel,
                            isCurrentProgram = true
                        )
                    )
                    Result.Success(Unit)

                }
                is Result.Failure -> Result.Failure(result.exception)
            }

        }
    }

    /**
     * Loads a preview by its external ID and routes it to exactly one of three LiveData fields.
     */
    fun launchFromID(
        externalID: String,
        forceToPlay: Boolean = false,
        isFromVP: Boolean = false
    ) {
        getPreviewInfo.invoke(viewModelScope, GetPreviewInfoUseCase.Params(externalID)) {
            when (it) {
                is Result.Success -> {
                    // A missing value gives a null preview, and that null is still published to
                    // whichever field is chosen.
                    val preview = it.value?.toPreviewVo()
                    // forceToPlay takes priority over isFromVP. For example, (true, true) goes to
                    // autoPlay as (preview, true), (false, true) goes to previewVP, and (false,
                    // false) goes to preview.
                    when {
                        forceToPlay -> _autoPlay.setValue(Pair(preview, isFromVP))
                        else -> if (isFromVP) _previewVP.setValue(preview)
                            else _preview.setValue(preview)
                    }
                    Result.Success(Unit)
                }
                is Result.Failure -> Result.Failure(it.exception)
            }
        }
    }

    /**
     * No callback is given, so observers are never told whether the wishlist update succeeded.
     */
    fun updateItemWishList(itemId: String) {
        updateItemWishList.invoke(
            viewModelScope,
            UpdateItemWishListUseCase.Params(itemId)
        )
    }

}
