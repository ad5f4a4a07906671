/*
 * Interface for recording WorkSpecDependency links and querying work items by string id.
 */
package unnamed

interface DependencyGraph {
    fun addDependency(dependency: WorkSpecDependency)
    fun isAvailable(id: String): Boolean
    fun listDependencies(id: String): List<String>
    fun isLoaded(id: String): Boolean
}
