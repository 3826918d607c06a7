package com.orange.es.wasabi.model

typealias WamId = com.orange.es.domain.model.common.WamId
