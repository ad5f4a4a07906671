package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * This file contains bridge code between [Executor] in JDK and coroutine dispatchers.
 */

/**
 * Extension function for converting a dispatcher to a Java Executor.
 * Reuses the dispatcher's own executor when it has one.
 */
fun CoroutineDispatcher2.toExecutor(): Executor = (this as? l81)?.K1()
    ?: DK0(this)

/**
 * Extension function for converting an Executor into a dispatcher.
 * Unwraps the dispatcher of an executor created by [toExecutor].
 */
fun Executor.toDispatcher(): CoroutineDispatcher2 = (this as? DK0)?.d
    ?: ExecutorDispatcher2(this)

/**
 * Extension function for converting an ExecutorService into a dispatcher.
 */
fun ExecutorService.toDispatcher(): l81 = ExecutorDispatcher2(this)
