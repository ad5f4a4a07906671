/*
 * Clock that reads System.nanoTime, which is meaningful only as differences.
 */
package unnamed

internal object MonotonicClock : Clock() {
    override fun now(): Long = System.nanoTime()
}
