/*
 * Base class for use cases that only do work and return nothing. invoke runs run on the given
 * dispatcher and can optionally notify a callback when it finishes.
 */
package com.orange.es.interactor.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Executes business logic asynchronously in the given dispatcher.
 * The callback does not return any result.
 */
abstract class NoResponseUseCase<in Params> {

    abstract suspend fun run(params: Params)

    operator fun invoke(
        scope: CoroutineScope = GlobalScope,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        params: Params,
        onResult: (() -> Unit)? = null
    ) {
        // With a callback, the work runs in async and is awaited by a second coroutine. So
        // onResult fires only after run returns, and it is skipped if run throws.
        if (onResult != null) {
            // Run in the background, then invoke the callback once the job completes
            val job = scope.async(dispatcher) {
                run(params)
            }

            scope.launch(Dispatchers.Main) {
                job.await()
                onResult()
            }
        } else {
            // Without a callback, a single fire-and-forget launch is enough.
            scope.launch(dispatcher) { run(params) }
        }
    }
}
