package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.CouponModel

/**
 * Bridges event card selection to the row key expected by this dialog.
 *
 * @param onSelect callback that expects either an empty value or a row key.
 * @param coupon coupon whose competition id provides the row key prefix.
 * @param index row index inside the coupon group.
 */
internal class SelectionCallback(
    private val onSelect: (String) -> Unit,
    private val coupon: CouponModel,
    private val index: Int
) {
    /**
     * Handles the event card selection callback.
     *
     * @param selected whether the user selected the row.
     */
    fun onSelectionChanged(selected: Boolean, unused: Int) {
        // Selecting sends the row key "<competitionId>-<index>", for example "c7-2" for row 2.
        // Deselecting sends an empty string, which matches no row key. The Int argument is
        // ignored.
        onSelect(
            if (selected) {
                "${coupon.competitionId}-$index"
            } else {
                ""
            }
        )
    }
}
