/*
 * TCS settings to the platform configuration; what the settings leave out keeps its default.
 */
package com.orange.es.data.datasource.remote.services.mstcs.mapper

import com.orange.es.data.datasource.remote.services.mstcs.model.TcsDto
import com.orange.es.wasabi.model.WamTcsConfig

/**
 * Each settings field is wrapped in its config type when present; a null field takes that field
 * from a default WamTcsConfig, e.g. a null netflixId keeps defaults.netflixConfig while the other
 * three still come from the DTO.
 */
fun TcsDto.toWamTcsConfig(): WamTcsConfig {
    val defaults = WamTcsConfig()
    return WamTcsConfig(
        profilesConfig = configProfileTypes?.let { WamTcsConfig.ProfilesConfig(it) } ?: defaults.profilesConfig,
        search = quickFiltersPageId?.let { WamTcsConfig.SearchConfig(it) } ?: defaults.search,
        appSettings = definitions?.let { WamTcsConfig.AppSettingsConfig(it) } ?: defaults.appSettings,
        netflixConfig = netflixId?.let { WamTcsConfig.NetflixConfig(it) } ?: defaults.netflixConfig
    )
}
