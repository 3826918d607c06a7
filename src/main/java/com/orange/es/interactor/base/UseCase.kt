/*
 * Base class for use cases that return one Result. invoke runs run on the given dispatcher and
 * hands the Result to onResult on the main dispatcher.
 */
package com.orange.es.interactor.base

import com.orange.es.top.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<in Params, Type> {

    abstract suspend fun run(params: Params): Result<Type>

    operator fun invoke(
        scope: CoroutineScope = GlobalScope,
        params: Params,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onResult: (Result<Type>) -> Unit = {}
    ) {
        val job = scope.async(dispatcher) { run(params) }
        scope.launch(Dispatchers.Main) { onResult(job.await()) }
    }
}
