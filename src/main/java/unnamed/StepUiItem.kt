/*
 * Pairs a step type with whether that step is enabled.
 */
package unnamed

data class StepUiItem(val type: StepType, val enabled: Boolean)
