/* An id of the domain (program, channel, profile...). */
package com.orange.es.domain.model.common

data class WamId(val value: String)
