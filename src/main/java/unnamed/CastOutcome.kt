/*
 * Data holder pairing an outcome reference and runner number with observable places.
 */
package unnamed

data class CastOutcome(
    val outcomeRef: String,
    val runnerNumber: Int,
    val places: MutableStateHolder<ListSlice<Int>>
)
