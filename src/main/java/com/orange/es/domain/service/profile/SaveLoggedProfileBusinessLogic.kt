/*
 * Switches the logged-in profile to the category that matches the requested profile type.
 * Available categories come from a "file" attachment on a configured presentation page and are
 * resolved through the profile repository. Once a category matches, EPG alerts that have already
 * started are pruned from the caller's settings, and the profile is built and stored in userConfig
 * and Persistence. Profile refresh then runs, and its result becomes the result of execute. Any
 * failed lookup, missing attachment or unmatched type ends as an empty Result.Failure, and nothing
 * is saved.
 */
package com.orange.es.domain.service.profile

import com.google.gson.Gson
import com.orange.es.domain.mapper.alerts.toWamProfileAlerts
import com.orange.es.domain.model.common.WamImageUrl
import com.orange.es.domain.model.common.WamParentalLevel
import com.orange.es.domain.model.common.WamProfileProperty
import com.orange.es.domain.model.profile.WamProfileCategory
import com.orange.es.domain.model.user.WamUserConfig
import com.orange.es.domain.model.user.WamUserProfile
import com.orange.es.domain.repository.IPresentationRepository
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.service.DomainService
import com.orange.es.top.Result
import com.orange.es.wasabi.ProfileCreatedBy
import com.orange.es.wasabi.ProfileType
import com.orange.es.wasabi.Setting
import com.orange.es.wasabi.WasABI
import com.orange.es.wasabi.model.WAMConfigStatusCode
import com.orange.es.wasabi.model.WamId
import com.orange.es.wasabi.model.WamTcsConfig
import com.orange.es.wasabi.persistence.Persistence
import com.orange.es.wasabi.util.WasABIResponse

@Suppress("PrivatePropertyName")
class SaveLoggedProfileBusinessLogic(
    private val profileRepository: IProfileRepository,
    private val presentationRepository: IPresentationRepository,
    private val userConfig: WamUserConfig,
    private val refreshProfileBusinessLogic: RefreshProfileBusinessLogic
) : DomainService<WasABIResponse<WamTcsConfig, WAMConfigStatusCode>, SaveLoggedProfileBusinessLogic.Params> {

    companion object {
        /**
         * Compared case-insensitively against attachment names, so "FILE" or "File" also match.
         */
        private const val FILE = "file"
    }

    /**
     * Remove outdated EPG alerts & update value in the repository (profile settings)
     *
     * @param epgAlertsProperty The EPG alerts profile property
     */
    private suspend fun deleteOutdatedEpgAlerts(epgAlertsProperty: WamProfileProperty) {
        val allAlerts = epgAlertsProperty.value.toWamProfileAlerts()
        // Alerts with no start date count as 0L and are always dropped; an alert starting exactly
        // now is kept. Example: with now at 1000, start dates 999, 1000 and null leave only the
        // 1000 one.
        val profileAlerts = allAlerts
            .filter { (it.startDate ?: 0L) >= System.currentTimeMillis() }
        // The repository is written only when at least one alert was removed.
        if (profileAlerts.size != allAlerts.size) {
            val profileAlertsJson = Gson().toJson(profileAlerts, List::class.java)
            // Mutates the property in place, so when it is the object taken from params.settings,
            // saveProfile later stores the pruned JSON too.
            epgAlertsProperty.value = profileAlertsJson
            // The repository receives a single "settingName:json" string rather than a structured
            // property.
            profileRepository.updateProfile(listOf("${Setting.EPG_ALERTS.value}:$profileAlertsJson"))
        }
    }

    /**
     * Get the available profile types
     */
    private suspend fun getProfileTypes(): Result<List<WamProfileCategory>> {
        // The page identifier comes from global WasABI configuration, and any page failure
        // collapses into an empty Failure.
        return when (val getPageResult =
            presentationRepository.getPage(WasABI.wamConfig.profilesConfig.configProfileTypes)) {
            is Result.Success -> {
                val attachmentValue = getPageResult.value.attachments?.firstOrNull {
                    it.name.equals(FILE, true)
                }?.value
                // A page without a matching attachment yields Failure instead of an empty list.
                attachmentValue?.let {
                    when (val getProfileTypesResult = profileRepository.getProfileTypes(it)) {
                        is Result.Success -> {
                            Result.Success(getProfileTypesResult.value)
                        }
                        is Result.Failure -> {
                            Result.Failure()
                        }
                    }
                } ?: Result.Failure()
            }
            is Result.Failure -> Result.Failure()
        }
    }

    /**
     * Combines caller-supplied identity fields with the parental-rating and genre filters taken
     * from the matched category; createdBy falls back to SYSTEM when not given.
     */
    private fun saveProfile(params: Params, profileCategory: WamProfileCategory) {
        val profile = WamUserProfile(
            type = profileCategory.type,
            createdBy = params.createdBy ?: ProfileCreatedBy.SYSTEM,
            name = params.name,
            suspended = params.suspended,
            editable = params.editable,
            id = WamId(params.id),
            firstLogin = params.firstLogin,
            image = WamImageUrl(params.image),
            maxLivePrLevel = WamParentalLevel(params.maxLivePrLevel),
            maxVodPrLevel = WamParentalLevel(params.maxVodPrLevel),
            settings = params.settings,
            maxPrLevel = profileCategory.properties.maxPrLevel,
            filterNotRatedContent = profileCategory.properties.filterNotRatedContent,
            vodGenres = profileCategory.properties.vodGenres,
            channelGenres = profileCategory.properties.channelGenres,
            filterVideoclub = profileCategory.properties.filterVideoclub
        )
        // The in-memory profile is set first, then its type, id and name are written under the
        // "profile" group.
        userConfig.profile = profile
        // Update persistence
        Persistence.putString(
            "profile",
            "loggedProfileType",
            profile.type.value
        )
        Persistence.putString(
            "profile",
            "loggedProfileId",
            profile.id.value
        )
        Persistence.putString(
            "profile",
            "loggedProfileName",
            profile.name
        )
    }

    /**
     * Expired alerts must be pruned before saveProfile, because the profile keeps a reference to
     * params.settings.
     */
    override suspend fun execute(params: Params): Result<WasABIResponse<WamTcsConfig, WAMConfigStatusCode>> {
        return when (val getProfileTypesResult = getProfileTypes()) {
            is Result.Success -> {
                // Category matching the requested profile type
                getProfileTypesResult.value?.firstOrNull { profileType ->
                    profileType.type == params.profileType
                }?.let { profileCategory ->
                    // Delete TV guide alerts expired
                    params.settings.firstOrNull { it.name == Setting.EPG_ALERTS.value }?.let {
                        deleteOutdatedEpgAlerts(it)
                    }
                    saveProfile(params, profileCategory)
                    // The refresh result is returned unchanged as the result of the whole
                    // operation.
                    refreshProfileBusinessLogic.execute(Unit)
                } ?: Result.Failure()
            }
            is Result.Failure -> Result.Failure()
        }
    }

    /**
     * Only settings has no default; the numeric rating levels default to 0 and are wrapped in
     * WamParentalLevel when the profile is built.
     */
    data class Params(
        val profileType: ProfileType? = null,
        val createdBy: ProfileCreatedBy? = null,
        val name: String = "",
        val suspended: Boolean = false,
        val editable: Boolean = false,
        val id: String = "",
        val firstLogin: Boolean = false,
        val image: String = "",
        val maxLivePrLevel: Int = 0,
        val maxVodPrLevel: Int = 0,
        val settings: List<WamProfileProperty>
    )
}
