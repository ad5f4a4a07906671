/*
 * Abstract clock that leaves its duration in milliseconds to subclasses.
 */
package unnamed

internal abstract class Clock2 {
    abstract val durationMillis: Long
}
