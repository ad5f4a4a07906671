/*
 * Supplies a string through a suspending load, so implementations may do asynchronous work.
 */
package unnamed

interface SuspendStringProvider {
    suspend fun loadString(): String
}
