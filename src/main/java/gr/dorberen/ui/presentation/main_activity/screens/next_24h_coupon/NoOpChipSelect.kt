package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import unnamed.ChipModel

/**
 * Chip-selection callback that ignores both arguments; used by competition headers.
 */
internal object NoOpChipSelect : (ChipModel, String) -> Unit {
    override fun invoke(chip: ChipModel, name: String) {}
}
