/*
 * Exposes System.nanoTime, a monotonic reading meant for measuring intervals.
 */
package unnamed

object NanoClock {
    fun elapsedNanos(): Long = System.nanoTime()
}
