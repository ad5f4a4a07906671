/*
 * Holds one WorkRun per WorkGenerationId in insertion order, and every map access happens under
 * one lock.
 */
package unnamed

internal class PendingWorkStore {
    private val lock = Any()
    private val runs = LinkedHashMap<WorkGenerationId, WorkRun>()

    fun contains(id: WorkGenerationId): Boolean = synchronized(lock) { runs.containsKey(id) }
    fun remove(id: WorkGenerationId): WorkRun? = synchronized(lock) { runs.remove(id) }
    /**
     * filterKeys copies the matches first, so removing them from runs does not disturb the
     * iteration.
     */
    fun removeAllForWorkSpec(workSpecId: String): List<WorkRun> = synchronized(lock) {
        runs.filterKeys { it.workSpecId == workSpecId }
            .also { filtered -> filtered.keys.forEach(runs::remove) }
            .values
            .toList()
    }

    fun getOrCreate(id: WorkGenerationId): WorkRun = synchronized(lock) {
        runs.getOrPut(id) { WorkRun(id) }
    }

    fun getOrCreateForSpec(spec: WorkSpec): WorkRun = getOrCreate(spec.toSummary())
}
