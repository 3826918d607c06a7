/* A parental-rating level (higher allows more). */
package com.orange.es.domain.model.common

data class WamParentalLevel(val value: Int)
