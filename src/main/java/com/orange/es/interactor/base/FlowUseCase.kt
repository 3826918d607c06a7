/*
 * Base class for use cases whose run returns a Flow of Result values. invoke calls run on the
 * given dispatcher, then collects the Flow in a second coroutine and passes each Result to
 * onResult.
 */
package com.orange.es.interactor.base

import com.orange.es.top.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Executes business logic asynchronously in the given dispatcher.
 * A result is then returned with the use case response.
 */
abstract class FlowUseCase<in Params, ResultType> {

    abstract suspend fun run(params: Params): Flow<Result<ResultType>>

    operator fun invoke(
        scope: CoroutineScope = GlobalScope,
        params: Params,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onResult: (Result<ResultType>) -> Unit = {}
    ) {
        // Only the call to run happens on this dispatcher. The body of a cold Flow runs later, in
        // the coroutine that collects it.
        val job = scope.async(dispatcher) {
            run(params)
        }

        scope.launch(Dispatchers.Main) {
            // If run or the Flow fails, the exception comes out through await and reaches the
            // scope, and onResult is not called for it.
            job.await().collect {
                onResult(it)
            }
        }
    }
}
