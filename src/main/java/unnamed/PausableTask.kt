/*
 * Contract for a task that can be asked to pause, checked, cancelled or applied.
 */
package unnamed

interface PausableTask {
    fun requestPause(shouldPause: PauseCallback): Boolean
    fun isFinished(): Boolean
    fun cancel()
    fun apply()
}
