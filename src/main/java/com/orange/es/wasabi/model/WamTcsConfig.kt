/*
 * The TCS (platform) configuration: the page ids, definitions and app ids the app reads. Empty
 * until the settings are loaded.
 */
package com.orange.es.wasabi.model

data class WamTcsConfig(
    val profilesConfig: ProfilesConfig = ProfilesConfig(),
    val search: SearchConfig = SearchConfig(),
    val appSettings: AppSettingsConfig = AppSettingsConfig(),
    val netflixConfig: NetflixConfig = NetflixConfig()
) {
    data class ProfilesConfig(val configProfileTypes: String = "")

    data class SearchConfig(val quickFiltersPageId: String = "")

    data class AppSettingsConfig(val definitions: List<String> = emptyList())

    data class NetflixConfig(val id: String = "")
}
