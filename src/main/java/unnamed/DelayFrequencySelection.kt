/*
 * Subclass that passes its delay, frequency and selection flag straight to SelectableOption.
 */
package unnamed

class DelayFrequencySelection(delays: Long, frequencies: Long, isSelected: Boolean = false) : SelectableOption(delays, frequencies, isSelected)
