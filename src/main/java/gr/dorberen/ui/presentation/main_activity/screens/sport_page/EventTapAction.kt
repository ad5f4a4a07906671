/*
 * Decides what a tap on a carousel card does. Promotion cards do nothing. Outright cards open the
 * tournament's outrights. Any other card opens its event with a LIVE or UPCOMING status and its
 * sport details.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.CarouselEventCardModel
import unnamed.EventArguments
import unnamed.SportDetails
import unnamed.SportEventStatus

internal class EventTapAction(
    private val card: CarouselEventCardModel,
    private val onOutrightsTap: (String, String) -> Unit,
    private val onEventTap: (EventArguments, SportDetails) -> Unit
) : () -> Unit {

    fun onTap() {
        val c = card
        if (!c.isPromotionCard()) {
            // This is checked before liveness, so a live outright card still goes to outrights.
            if (c.isOutright()) {
                onOutrightsTap(c.getTournamentId(), "outrights")
                return
            }
            val status = if (c.isLive()) SportEventStatus.LIVE else SportEventStatus.UPCOMING
            onEventTap(
                EventArguments(status, c.getEventId()),
                SportDetails(c.getSportId(), c.getSportName())
            )
        }
    }

    override fun invoke() {
        onTap()
    }
}
