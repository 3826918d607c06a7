/*
 * Empty marker interface that tags episode value objects for the series feature.
 */
package com.orange.es.tv_core.refactor_ui.feature.vps.series.model

interface IEpisodeVo
