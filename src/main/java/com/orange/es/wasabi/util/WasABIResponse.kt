/* A value (null when none came back) with the status code of the call that produced it. */
package com.orange.es.wasabi.util

data class WasABIResponse<T, S>(val value: T?, val status: S)
