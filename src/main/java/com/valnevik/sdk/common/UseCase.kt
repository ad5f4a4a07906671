package com.valnevik.sdk.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A unit of work of the SDK: [run] goes on [ioDispatcher], and its result reaches onResult there.
 */
abstract class UseCase<in Params, out Type>(ioDispatcher: CoroutineDispatcher) where Type : Any {

    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        scope.launch { onResult(run(params)) }
    }

    /** The parameters of a use case that takes none. */
    class None
}
