/*
 * Declares a contract for state that can report readiness and be reset.
 */
package unnamed

internal interface ResettableState {
    fun isReady(): Boolean

    fun reset()
}
