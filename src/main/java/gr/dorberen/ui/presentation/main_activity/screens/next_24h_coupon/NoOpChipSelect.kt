package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import unnamed.Chip

/**
 * Competition headers show no chips, so any selection is ignored; one shared instance is used.
 */
internal object NoOpChipSelect : (Chip, String) -> Unit {
    override fun invoke(chip: Chip, name: String) {}
}
