/*
 * Moves the selection to the cell whose number matches the live draw step.
 */
package unnamed

class SelectionStepper {

    fun applyStep(selections: List<GameCell>, step: LiveDrawItem): List<GameCell> {
        // A null step number returns the list untouched. Otherwise cells are changed in place,
        // only the first selected cell is cleared, and if no number matches, nothing ends up
        // selected.
        val num = step.number?.toInt() ?: return selections
        selections.firstOrNull { it.isSelected }?.isSelected = false
        selections.firstOrNull { it.number == num }?.isSelected = true
        return selections
    }

}
