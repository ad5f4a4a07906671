/*
 * Maps each step type, in input order, to a UI item whose enabled flag comes from the matching
 * device or store condition.
 */
package unnamed

class StepsItemBuilder {
    fun buildItems(
        items: Array<StepType>,
        inStore: Boolean,
        bluetoothEnabled: Boolean,
        locationEnabled: Boolean
    ): List<StepUiItem> {
        // Title and consult are always enabled; BLUETOOTH with bluetoothEnabled=false gives a
        // disabled item. The when has no else, so a new StepType must get its own branch here.
        return items.map { item ->
            val isEnabled: Boolean = when (item) {
                StepType.STEPS_TITLE -> true
                StepType.BLUETOOTH -> bluetoothEnabled
                StepType.LOCATION -> locationEnabled
                StepType.CONSULT -> true
                StepType.BEACONS -> inStore
            }
            StepUiItem(
                type = item,
                enabled = isEnabled,
            )
        }
    }
}
