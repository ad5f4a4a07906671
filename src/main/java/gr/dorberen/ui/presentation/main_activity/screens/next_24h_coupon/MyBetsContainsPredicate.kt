/*
 * Reports, when invoked, whether the bound event's id appears in the my-bets id list.
 */
package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import unnamed.EventUiModel

internal class MyBetsContainsPredicate(
    private val myBetsEventIds: List<String>,
    private val event: EventUiModel
) : () -> Boolean {
    override fun invoke(): Boolean = myBetsEventIds.contains(event.id)
}
