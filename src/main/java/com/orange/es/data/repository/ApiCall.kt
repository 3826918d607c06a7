/*
 * Shared response handling of the repositories: a body mapped into Success; an HTTP error (401
 * included) as Failure(HttpException); an empty body or any exception as Failure.
 */
package com.orange.es.data.repository

import com.orange.es.top.Result
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun <T, R> apiCall(request: suspend () -> Response<T>, map: (T) -> R): Result<R> =
    try {
        val response = request()
        val body = response.body()
        when {
            !response.isSuccessful -> Result.Failure(HttpException(response))
            body == null -> Result.Failure(NullPointerException("Empty body"))
            else -> Result.Success(map(body))
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        Result.Failure(exception)
    }

/** For calls whose reply carries no body: success is the HTTP status alone. */
internal suspend fun apiDone(request: suspend () -> Response<*>): Result<Unit> =
    try {
        val response = request()
        if (response.isSuccessful) Result.Success(Unit) else Result.Failure(HttpException(response))
    } catch (exception: Exception) {
        exception.printStackTrace()
        Result.Failure(exception)
    }
