package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that repositories and view models run their work on. */
class CoroutineDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
    val computation: CoroutineDispatcher = Dispatchers.Default

    /** The repositories call it as a function. */
    fun io(): CoroutineDispatcher = io

    companion object {
        val background: CoroutineDispatcher = Dispatchers.Default
    }
}
