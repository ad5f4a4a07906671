/*
 * Maps the remote calendar field by field. A missing section gives null, and an event date that
 * fails toLongOrNull, such as "12x", drops that event just like a missing date.
 */
package unnamed

import gr.dorberen.store.data.loyalty.calendar.model.RemoteLoyaltyCalendarResponse

class LoyaltyCalendarMapper2 {

    /** Dates arrive in seconds and become milliseconds; events without an id, dates or type are dropped. */
    fun toCalendar(response: RemoteLoyaltyCalendarResponse): LoyaltyCalendar =
        LoyaltyCalendar(
            title = response.title?.text,
            dateStart = response.dateStart?.toMillis(),
            dateEnd = response.dateEnd?.toMillis(),
            images = response.images?.let {
                // Passed by position, so these icon urls must stay in the order of
                // LoyaltyCalendarImages's parameters; a missing image entry gives a null url.
                LoyaltyCalendarImages(it.missionIcon?.url, it.triggerIcon?.url, it.drawIcon?.url, it.dateIcon?.url, it.backgroundImage?.url)
            },
            colors = response.colors?.let {
                // Also positional: the six colour values go through unchanged, in the
                // constructor's order.
                LoyaltyCalendarColors(it.cardBackground, it.titleBackground, it.gradientFirst, it.gradientSecond, it.text, it.link)
            },
            events = response.events?.mapNotNull { event ->
                LoyaltyCalendarEvent(
                    id = event.id ?: return@mapNotNull null,
                    dateStart = event.dateStart?.toLongOrNull()?.toMillis() ?: return@mapNotNull null,
                    dateEnd = event.dateEnd?.toLongOrNull()?.toMillis() ?: return@mapNotNull null,
                    type = event.type ?: return@mapNotNull null,
                    description = event.description?.localized,
                    game = event.game,
                )
            },
            games = response.games,
        )
}
