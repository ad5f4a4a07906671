package unnamed

import kotlin.coroutines.CoroutineContext

// Base for coroutine context elements that are identified by the given key
internal abstract class g0(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
