/*
 * The TCS (platform) configuration: the page ids, definitions and app ids the app reads.
 * Defaults match the stand-in backend's data.
 */
package com.orange.es.wasabi.model

data class WamTcsConfig(
    val profilesConfig: ProfilesConfig = ProfilesConfig(),
    val search: SearchConfig = SearchConfig(),
    val appSettings: AppSettingsConfig = AppSettingsConfig(),
    val netflixConfig: NetflixConfig = NetflixConfig()
) {
    data class ProfilesConfig(val configProfileTypes: String = "profile-types")

    data class SearchConfig(val quickFiltersPageId: String = "quick-filters")

    data class AppSettingsConfig(val definitions: List<String> = listOf("SD", "HD"))

    data class NetflixConfig(val id: String = "NETFLIX_APP_ID")
}
