/*
 * Empty marker interface that tags season value objects for the series feature.
 */
package com.orange.es.tv_core.refactor_ui.feature.vps.series.model

interface ISeasonVo
