/* One profile setting: its name and its (updatable) text value. */
package com.orange.es.domain.model.common

data class WamProfileProperty(val name: String, var value: String)
