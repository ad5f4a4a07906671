/*
 * A coroutine context key that also matches the root of its base-key chain, flattening nested
 * SafeCastKeys to that root, and casts elements through the given function.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class SafeCastKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    private val baseKeyRoot: CoroutineContext.Key<*> =
        if (baseKey is SafeCastKey<*, *>) baseKey.baseKeyRoot else baseKey

    fun isKeyMatch(key: CoroutineContext.Key<*>) = key === this || baseKeyRoot === key

    fun castElement(element: CoroutineContext.Element): E? = safeCast(element)
}
