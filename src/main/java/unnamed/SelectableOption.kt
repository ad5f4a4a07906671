package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinZone

/**
 * An option of the Powerspin play sections (PlayCallbacks): its statistics (draws since it last
 * came, how often it came) and whether the bet holds it.
 */
open class SelectableOption(val delays: Long, val frequencies: Long, val isSelected: Boolean = false)

/** A colour zone of the play sections. */
class PlayResult(val zone: PowerspinZone, delays: Long, frequencies: Long, isSelected: Boolean = false) :
    SelectableOption(delays, frequencies, isSelected)
