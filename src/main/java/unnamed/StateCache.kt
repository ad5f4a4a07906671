/*
 * A private generic class whose only state is a concurrent hash map keyed by lists.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

private class StateCache<T> {
    private val cache = ConcurrentHashMap<List<o22>, Ue4<j22<T>>>()
}
