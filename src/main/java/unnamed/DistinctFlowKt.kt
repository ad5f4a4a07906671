/*
 * Adds flow operators that wrap a flow in DistinctFlow with a key selector and an equivalence
 * test. All three go through distinctFlow, which returns the flow itself when it is already a
 * DistinctFlow holding the very same selector and equivalence objects, so repeated calls do not
 * stack wrappers.
 */
package unnamed

fun <T> Flow<T>.distinct(): Flow<T> {
    // Only distinct() returns a StateFlow unchanged; distinctWith and distinctByKey still wrap it.
    if (this is StateFlow<*>) {
        return this
    }
    return distinctFlow(keySelector = identitySelector, areEquivalent = defaultEquivalence)
}

@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.distinctWith(areEquivalent: (T, T) -> Boolean): Flow<T> =
    distinctFlow(keySelector = identitySelector, areEquivalent = areEquivalent as (Any?, Any?) -> Boolean)

fun <T, K> Flow<T>.distinctByKey(keySelector: (T) -> K): Flow<T> =
    distinctFlow(keySelector = keySelector, areEquivalent = defaultEquivalence)

private fun <T> Flow<T>.distinctFlow(
    keySelector: (value: T) -> Any?,
    areEquivalent: (value1: Any?, value2: Any?) -> Boolean
): Flow<T> =
    if (this is DistinctFlow<*> && this.keySelector === keySelector && this.areEquivalent === areEquivalent) {
        this
    } else {
        DistinctFlow(this, keySelector, areEquivalent)
    }

private val identitySelector: (Any?) -> Any? = {
    it
}

private val defaultEquivalence: (Any?, Any?) -> Boolean = {
        oldItem, newItem ->
    oldItem == newItem
}
