/*
 * Pairs a draw number with a completion flag; either may be null.
 */
package unnamed

data class MissionDrawNumber(
    val number: String?,
    val isComplete: Boolean?
)
