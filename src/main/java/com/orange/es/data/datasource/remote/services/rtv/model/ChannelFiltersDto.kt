/*
 * Channel filters as RTV returns them (Gson-filled).
 */
package com.orange.es.data.datasource.remote.services.rtv.model

data class ChannelFiltersDto(val filters: List<ChannelFilterDto>?)

data class ChannelFilterDto(val id: String?, val name: String?, val value: String?)
