/*
 * Declares lookup, listing, insert and delete operations for SystemIdInfo records keyed by a work
 * spec id and a generation. The GenerationalWorkId overloads split the id and call the
 * two-argument methods.
 */
package unnamed

/**
 *
 * An interface for accessing the [SystemIdInfo] objects
 *
 */
interface SystemIdInfoDao {
    fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?

    fun getSystemIdInfoById(id: GenerationalWorkId): SystemIdInfo? =
        getSystemIdInfo(id.workSpecId, id.generation)

    fun getWorkSpecIds(): List<String>

    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)

    fun deleteSystemIdInfoByGeneration(workSpecId: String, generation: Int)

    fun deleteSystemIdInfos(workSpecId: String)

    /**
     * Like getSystemIdInfoById, this splits the id into workSpecId and generation.
     */
    fun deleteSystemIdInfo(id: GenerationalWorkId) =
        deleteSystemIdInfoByGeneration(id.workSpecId, id.generation)
}
