/*
 * Outcome of a data or domain call: Success with its value, or Failure with the exception (if any)
 * that caused it.
 */
package com.orange.es.top

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val exception: Exception? = null) : Result<Nothing>()
}
