/* The SDK's name for the domain id: the same class. */
package com.orange.es.wasabi.model

typealias WamId = com.orange.es.domain.model.common.WamId
