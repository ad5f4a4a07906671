/*
 * A timeout scheduler that can also read a string within a given timeout.
 */
package unnamed

interface TimedStringSource : TimeoutScheduler {
    fun readWithTimeout(timeout: Long): String
}
