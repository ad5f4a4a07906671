/*
 * Carries the paytable's display inputs. Two flags are recomputed on each read; for example, one
 * winnings entry makes C2W inactive even when selected.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class PaytableViewState(
    val paytableState: SortMode,
    val potentialWinnings: List<PaytableWinningsUiModel>,
    val isC2WSelected: Boolean,
    val backgroundColor: Color,
    val showSystemsText: Boolean,
) {

    val hasMultipleWinnings
        get() = potentialWinnings.size > 1

    val isC2WActive
        get() = hasMultipleWinnings && isC2WSelected
}
