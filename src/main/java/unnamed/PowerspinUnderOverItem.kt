/*
 * Pairs a PowerspinUnderOver value with the delays, frequencies and selection flag passed to
 * SelectableOption.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver

class PowerspinUnderOverItem(
    underOver: PowerspinUnderOver,
    delays: Long,
    frequencies: Long,
    isSelected: Boolean = false,
) : SelectableOption(delays, frequencies, isSelected) {
    val underOver = underOver
}
