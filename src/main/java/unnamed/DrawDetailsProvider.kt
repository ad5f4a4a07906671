/*
 * Contract for a draw's id, two chip buttons, a list of card chips and a timer range.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

interface DrawDetailsProvider {
    val id: String
    val primaryButton: ChipModel
    val secondaryButton: ChipModel
    val cards: ImmutableList<ChipModel>
    val timer: TimeRange
}
