/*
 * Pools recycled objects through weak references, so the garbage collector can still reclaim
 * pooled elements. Both obtain and recycle first drain the reference queue to drop entries whose
 * elements were already collected.
 */
package unnamed

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakReferencePool<T : Any> {
    private val pool = ArrayList<Reference<out T>>(16)
    private val referenceQueue = ReferenceQueue<T>()

    // Drops the references whose elements have already been garbage collected.
    private fun clearCollectedReferences() {
        while (true) {
            val collectedElement = referenceQueue.poll() ?: break
            pool.remove(collectedElement)
        }
    }

    fun obtain(): T? {
        clearCollectedReferences()
        while (pool.isNotEmpty()) {
            // Taking from the end makes retrieval last-in first-out. A reference cleared after the
            // drain yields null and is discarded, so the loop continues with the next entry.
            val existing = pool.removeAt(pool.lastIndex).get()
            if (existing != null) {
                return existing
            }
        }
        return null
    }

    fun recycle(element: T) {
        clearCollectedReferences()
        pool.add(WeakReference(element, referenceQueue))
    }
}
