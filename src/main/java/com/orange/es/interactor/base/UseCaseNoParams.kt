/*
 * Base class for use cases without parameters that return one Result, handed to onResult on the
 * main dispatcher.
 */
package com.orange.es.interactor.base

import com.orange.es.top.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCaseNoParams<Type> {

    abstract suspend fun run(): Result<Type>

    operator fun invoke(
        scope: CoroutineScope = GlobalScope,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onResult: (Result<Type>) -> Unit = {}
    ) {
        val job = scope.async(dispatcher) { run() }
        scope.launch(Dispatchers.Main) { onResult(job.await()) }
    }
}
