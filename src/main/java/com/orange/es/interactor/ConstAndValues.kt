/*
 * Groups shared string constants in one object for reuse.
 */
package com.orange.es.interactor

object ConstAndValues {
    const val PREPAID = "prepaid"
    const val NORMAL = "normal"
    const val SUCCESS_COMPASS = "Success"
}
