package unnamed

import androidx.compose.runtime.collection.MutableVector
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

class BringIntoViewRequests {
    private val requests = MutableVector<BringIntoViewRequest>(16)

    /**
     * Returns false when the request has no rect; it is then resumed at once and never queued.
     */
    fun enqueue(newRequest: BringIntoViewRequest): Boolean {
        val newLocation = newRequest.rectProvider()

        if (newLocation == null) {
            newRequest.continuation.resume(Unit)
            return false
        }

        // A cancelled request removes itself from the queue, which cancelAll relies on to empty
        // it.
        newRequest.continuation.invokeOnCancellation {
            requests.remove(newRequest)
        }

        // We'll start at the end of the queue and work our way to the front.
        for (index in requests.indices.reversed()) {
            val rect = requests[index].rectProvider() ?: continue
            // If the request is entirely contained by the current request, just enqueue it after
            // the current request so that it gets the same result (i.e. efficiently satisfy
            // multiple subsets of the same request area).
            val intersection = newLocation.intersect(rect)
            // The new rect lies wholly inside this one, so it goes right after it and shares its
            // result.
            if (intersection == newLocation) {
                requests.add(index + 1, newRequest)
                return true
            }
            // The rects overlap only partly.
            if (intersection != rect) {
                val newCause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                // Cancels this request and every request queued after it, from the back.
                for (j in requests.size - 1 downTo index) {
                    requests[j].continuation.cancel(newCause)
                }
            }
        }

        // If we got all the way through the loop without finding any requests that intersected,
        // or we found ones that intersected but were too small, then just enqueue this request at
        // the front.
        requests.add(0, newRequest)
        return true
    }

    /**
     * Every waiting caller is resumed before the queue is emptied.
     */
    fun resumeAll() {
        requests.forEach { request ->
            request.continuation.resume(Unit)
        }
        requests.clear()
    }

    fun cancelAll(cause: Throwable) {
        // Cancelling removes a request from the queue, so take a snapshot of the continuations first.
        requests.map { it.continuation }.forEach { continuation ->
            continuation.cancel(cause)
        }
        // This passes only if every cancellation removed its request through the handler set in
        // enqueue.
        check(requests.isEmpty()) { "uncancelled requests present" }
    }
}
