/*
 * Two values choosing between delays and frequencies.
 */
package unnamed

enum class DelayFrequencyMode { DELAYS, FREQUENCIES }
