/*
 * Links a work spec id to a prerequisite id, both plain strings.
 */
package unnamed

class WorkSpecDependency(
    val workSpecId: String,
    val prerequisiteId: String
)
