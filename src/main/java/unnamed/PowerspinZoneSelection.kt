/*
 * A selectable Powerspin zone with its number; the timing values and selection state go to
 * SelectableOption.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinZone

/**
 * delays and frequencies are plain parameters passed to the superclass, not properties.
 */
class PowerspinZoneSelection(
    val number: Int,
    val powerspinZone: PowerspinZone,
    delays: Long,
    frequencies: Long,
    isSelected: Boolean = false
) : SelectableOption(delays, frequencies, isSelected)
