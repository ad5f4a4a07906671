/*
 * Queue contract: await the next task, clear the queue, report its size.
 */
package unnamed

interface TaskQueue {
    suspend fun awaitNextTask()
    fun clearQueue()
    val queueSize: Int
}
