/*
 * Adds no members, only joining SemaphoreBase with TaskQueue.
 */
package unnamed

internal class SemaphoreImpl(permits: Int, acquiredPermits: Int) : SemaphoreBase(permits, acquiredPermits), TaskQueue
