/*
 * Marks the winning parity of a draw step by setting selection flags in place on the given ball
 * items.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

class ParitySelector {
    fun applyParity(selections: List<KinoBallItem>, step: LiveDrawItem): List<KinoBallItem> {
        // A step with no parity result returns the list unchanged.
        val parityType = step.parityWon ?: return selections

        // Only the first selected item is cleared.
        selections.firstOrNull { it.isSelected }?.isSelected = false

        // The first item whose parityType equals the winner is selected. If no item matches, none
        // is selected.
        when (parityType) {
            KinoParityType.DRAW -> selections.firstOrNull { it.parityType == KinoParityType.DRAW }?.isSelected =
                true

            KinoParityType.ODDS -> selections.firstOrNull { it.parityType == KinoParityType.ODDS }?.isSelected =
                true

            KinoParityType.EVENS -> selections.firstOrNull { it.parityType == KinoParityType.EVENS }?.isSelected =
                true
        }

        return selections
    }
}
