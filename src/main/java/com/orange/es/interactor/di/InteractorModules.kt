/* Koin modules of the business logic not in domainModule and of every use case. */
package com.orange.es.interactor.di

import com.orange.es.domain.service.channel.GetProgramChannelBusinessLogic
import com.orange.es.domain.service.myContents.alerts.DeleteAlertBusinessLogic
import com.orange.es.domain.service.myContents.alerts.InsertAlertBusinessLogic
import com.orange.es.domain.service.myContents.wishlist.UpdateItemWishListBusinessLogic
import com.orange.es.domain.service.notificactions.VerifyNotificationHasEnabledBusinessLogic
import com.orange.es.domain.service.player.GetLivePlayingBusinessLogic
import com.orange.es.domain.service.profile.GetProfileListBusinessLogic
import com.orange.es.domain.service.profile.LoginCompassBusinessLogic
import com.orange.es.domain.service.profile.RefreshProfileBusinessLogic
import com.orange.es.domain.service.profile.SaveLoggedProfileBusinessLogic
import com.orange.es.domain.service.profile.SetProfileSelectionScreenBusinessLogic
import com.orange.es.domain.service.profile.UpdateProfileBusinessLogic
import com.orange.es.domain.service.recordings.GetProgramInfoBusinessLogic
import com.orange.es.domain.service.recordings.GetRecordingByProgramIdBusinessLogic
import com.orange.es.domain.service.scene.GetAlertsBusinessLogic
import com.orange.es.domain.service.scene.GetUnifiedListBusinessLogic
import com.orange.es.domain.service.tcs.InitLanguageConfigBusinessLogic
import com.orange.es.domain.service.user.SetClientDataBusinessLogic
import com.orange.es.domain.service.vps.GetPreviewInfoBusinessLogic
import com.orange.es.interactor.usecase.epg.GetIsChannelLockedUseCase
import com.orange.es.interactor.usecase.epg.GetProgramByStartTimeUseCase
import com.orange.es.interactor.usecase.epg.GetProgramChannelInfo
import com.orange.es.interactor.usecase.epg.GetProgramInfoUseCase
import com.orange.es.interactor.usecase.myContents.alerts.DeleteAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.GetAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.GetAlertsUseCase
import com.orange.es.interactor.usecase.myContents.alerts.InsertAndGetAlertUseCase
import com.orange.es.interactor.usecase.myContents.alerts.InsertNotifyProgramUseCase
import com.orange.es.interactor.usecase.myContents.wishlist.UpdateItemWishListUseCase
import com.orange.es.interactor.usecase.nrs.SetClientDataUseCase
import com.orange.es.interactor.usecase.player.GetAttachmentPlayerInfoUseCase
import com.orange.es.interactor.usecase.player.GetLineUpItemFromChannelIdUseCase
import com.orange.es.interactor.usecase.player.live.GetCurrentAndLiveProgramsUseCase
import com.orange.es.interactor.usecase.player.live.GetCurrentProgramUseCase
import com.orange.es.interactor.usecase.player.live.GetLiveInfoFromPauseUseCase
import com.orange.es.interactor.usecase.search.GetBroadcastExtendedUseCase
import com.orange.es.interactor.usecase.search.GetSearchFiltersUseCase
import com.orange.es.interactor.usecase.vps.GetPreviewInfoUseCase
import com.orange.es.wasabi.WasABI
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Declares two Koin modules. businessLogicModule offers the WasABI object as a single and each
 * business logic class through factoryOf; useCaseModule offers each use case through factoryOf.
 * factoryOf builds a new instance on every resolution and fills each constructor parameter with
 * get(). Every constructor parameter must therefore be registered in some loaded module, or
 * resolution fails when the class is first requested. A use case that takes a business logic, such
 * as GetPreviewInfoUseCase, needs businessLogicModule loaded as well as useCaseModule.
 */
val businessLogicModule = module {
    // The wording store (WasABI) for the language and config steps of domainModule.
    single { WasABI }
    // Its WasABI parameter resolves to the single declared just above. A new
    // InitLanguageConfigBusinessLogic is built on each request, but all of them share that one
    // WasABI.
    factoryOf(::InitLanguageConfigBusinessLogic)
    // LoginHelper takes this for its login-and-retry after a 401. Since this is a factory, each
    // LoginHelper gets its own instance.
    factoryOf(::LoginCompassBusinessLogic)
    factoryOf(::GetProfileListBusinessLogic)
    // TvCoreApplication.onCreate resolves this with get() and runs it on an IO coroutine. This
    // module must already be loaded at that point, or the get() call throws during start-up.
    factoryOf(::RefreshProfileBusinessLogic)
    factoryOf(::SaveLoggedProfileBusinessLogic)
    factoryOf(::SetProfileSelectionScreenBusinessLogic)
    factoryOf(::UpdateProfileBusinessLogic)
    factoryOf(::GetProgramChannelBusinessLogic)
    factoryOf(::GetProgramInfoBusinessLogic)
    factoryOf(::GetRecordingByProgramIdBusinessLogic)
    factoryOf(::GetLivePlayingBusinessLogic)
    factoryOf(::GetUnifiedListBusinessLogic)
    // Its IUserRepository is not declared in either module here, so another loaded module has to
    // provide it.
    factoryOf(::SetClientDataBusinessLogic)
    factoryOf(::InsertAlertBusinessLogic)
    factoryOf(::DeleteAlertBusinessLogic)
    factoryOf(::GetAlertsBusinessLogic)
    factoryOf(::VerifyNotificationHasEnabledBusinessLogic)
    // UpdateItemWishListUseCase takes this as its only dependency, so the use case cannot resolve
    // without this entry.
    factoryOf(::UpdateItemWishListBusinessLogic)
    // Needs an IVodRepository from another module. GetPreviewInfoUseCase, registered at the end of
    // useCaseModule, takes this class.
    factoryOf(::GetPreviewInfoBusinessLogic)
}

/**
 * Every use case here is a factory, so each injection gets a new use case. Any business logic it
 * depends on is also built fresh, because those are factories too.
 */
val useCaseModule = module {
    factoryOf(::GetIsChannelLockedUseCase)
    factoryOf(::GetProgramByStartTimeUseCase)
    factoryOf(::GetProgramChannelInfo)
    factoryOf(::GetProgramInfoUseCase)
    factoryOf(::DeleteAlertUseCase)
    factoryOf(::GetAlertUseCase)
    factoryOf(::GetAlertsUseCase)
    factoryOf(::InsertAndGetAlertUseCase)
    factoryOf(::InsertNotifyProgramUseCase)
    factoryOf(::SetClientDataUseCase)
    factoryOf(::GetAttachmentPlayerInfoUseCase)
    factoryOf(::GetLineUpItemFromChannelIdUseCase)
    factoryOf(::GetCurrentAndLiveProgramsUseCase)
    factoryOf(::GetCurrentProgramUseCase)
    factoryOf(::GetLiveInfoFromPauseUseCase)
    factoryOf(::GetBroadcastExtendedUseCase)
    factoryOf(::GetSearchFiltersUseCase)
    // Resolves UpdateItemWishListBusinessLogic from businessLogicModule through its constructor.
    factoryOf(::UpdateItemWishListUseCase)
    // Resolves GetPreviewInfoBusinessLogic from businessLogicModule through its constructor.
    factoryOf(::GetPreviewInfoUseCase)
}
