/*
 * Keys context elements by their ThreadLocal, and equal ThreadLocals give equal keys.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) :
    CoroutineContext.Key<ThreadLocalElement<*>>
