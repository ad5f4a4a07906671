/*
 * Holds the NONE and PENDING marker symbols behind internal getters, builds a state flow, and lets
 * buffer return a state flow unchanged for certain capacity and overflow combinations.
 */
package unnamed

private val NONE = Symbol("NONE")
private val PENDING = Symbol("PENDING")

internal val none: Symbol
    get() = NONE

internal val pending: Symbol
    get() = PENDING

/**
 * A null initial value is stored as NULL_MARKER.
 */
fun <T> createStateFlow(value: T): CompareAndSetValue<T> = ConflatedStateFlow<T>(value ?: NULL_MARKER)

// Returns this flow unchanged when the requested buffer adds nothing to it.
fun <T> StateFlow<T>.buffer(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> = when {

    (capacity in 0..1 || capacity == -2)
            && onBufferOverflow == BufferOverflow.DROP_OLDEST -> this
    else -> flowOn(context = context, capacity = capacity, onBufferOverflow = onBufferOverflow)
}
