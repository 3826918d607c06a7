package com.orange.es.domain.model.common

data class WamId(val value: String)
