package unnamed

import kotlinx.collections.immutable.ImmutableList

/** A racing selection: its title (the runners' numbers, or the outcome's name) and its outcomes. */
data class VirtualRacingOutcomeModel(
    val title: String,
    val outcomes: ImmutableList<OutcomeUiModel>,
)
