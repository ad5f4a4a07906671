/*
 * Wraps a sequence so that only the first iterator() call gets it; the atomic swap to null makes
 * any later or concurrent call throw.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T> constructor(
    sequence: Sequence<T>
) : Sequence<T> {
    private val sourceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator(): Iterator<T> =
        sourceRef.getAndSet(null)
            ?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
}
