/*
 * Builds calendar UI state from nullable loyalty calendar data. createEvent turns each raw event
 * into a draw item and drops nulls, unknown types and missions for games not listed. Colors are
 * parsed from strings, and image paths are prefixed with a fixed base URL. buildDays then produces
 * one day item per 24-hour step from dateStart to dateEnd. Each day is flagged as today, and as
 * having an event when a current or future day is met by one of the mapped events.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import java.util.Calendar

class LoyaltyCalendarMapper {
    fun toCalendar(loyaltyCalendar: LoyaltyCalendar?, clickHandler: ScreenActions): LoyaltyCalendarUiState? {
        // A null calendar yields null state. A null events list yields an empty events list.
        if (loyaltyCalendar == null) return null

        val events: List<DrawItem> = loyaltyCalendar.events?.mapNotNull { event ->
            createEvent(
                event = event,
                colors = loyaltyCalendar.colors,
                images = loyaltyCalendar.images,
                games = loyaltyCalendar.games,
                clickHandler = clickHandler
            )
        }.orEmpty()

        // Missing color strings become empty strings before convertToIntColor is applied.
        val calendarSetup = LoyaltyCalendarSetupUiItem(
            title = loyaltyCalendar.title.orEmpty(),
            titleBackgroundColor = Color(loyaltyCalendar.colors?.titleBackground.orEmpty().convertToIntColor()),
            cardBackgroundColor = Color(loyaltyCalendar.colors?.cardBackground.orEmpty().convertToIntColor()),
            textLinkColor = Color(loyaltyCalendar.colors?.link.orEmpty().convertToIntColor()),
            textColor = Color(loyaltyCalendar.colors?.text.orEmpty().convertToIntColor()),
            gradient = Pair(
                Color(loyaltyCalendar.colors?.gradientFirst.orEmpty().convertToIntColor()),
                Color(loyaltyCalendar.colors?.gradientSecond.orEmpty().convertToIntColor())
            ),
            backgroundImage = "https://rewards.example" + loyaltyCalendar.images?.backgroundImage.orEmpty(),
            dateIcon = "https://rewards.example" + loyaltyCalendar.images?.dateIcon.orEmpty()
        )

        // When both dates are missing they default to 0, which gives totalDays = 1: a single day
        // starting at epoch.
        val dateStart = loyaltyCalendar.dateStart ?: 0L
        val dateEnd = loyaltyCalendar.dateEnd ?: 0L
        val dateDays = buildDays(
            dateStart = dateStart,
            dateEnd = dateEnd,
            events = events
        )

        return LoyaltyCalendarUiState(
            setupUiItem = calendarSetup,
            dayUiItems = dateDays,
            eventsUiItems = events
        )
    }

    /**
     * Days are fixed 24-hour steps measured from dateStart, not calendar days, so they begin at
     * dateStart's time of day.
     */
    private fun buildDays(dateStart: Long, dateEnd: Long, events: List<DrawItem>): List<LoyaltyDayUiItem> {
        val today = Calendar.getInstance().timeInMillis
        val oneDayMs = 24 * 60 * 60 * 1000L

        // Integer division truncates. For example, a range of 2 days 5 hours gives 2 + 1 = 3 days.
        // An end more than a day before the start gives a non-positive count and no days. An end
        // less than a day before the start truncates to 0 and gives 1 day.
        val totalDays = ((dateEnd - dateStart) / oneDayMs) + 1

        return (0 until totalDays).map { index ->
            val dayStart = dateStart + (index * oneDayMs)
            val dayEnd = dayStart + oneDayMs
            // isToday holds only when dayStart <= now < dayEnd.
            val isPastOrToday = dayStart <= today
            // True for days ending after the current instant, so the day already under way still
            // shows events.
            val isFutureOrToday = today < dayEnd
            // Days that ended before now are never flagged as having events, even if an event
            // meets them.
            val hasEvents = isFutureOrToday && events.any { it.meetsDay(dayStart, dayEnd) }

            LoyaltyDayUiItem(
                dayDate = dayStart.formatMillis("dd"),
                monthDate = dayStart.formatMillis("MMMM"),
                dateStart = dayStart,
                dateEnd = dayEnd,
                hasEvent = hasEvents,
                isToday = isPastOrToday && isFutureOrToday,
            )
        }
    }

    private fun createEvent(
        event: LoyaltyCalendarEvent?,
        colors: LoyaltyCalendarColors?,
        images: LoyaltyCalendarImages?,
        games: List<String>?,
        clickHandler: ScreenActions,
    ): DrawItem? {
        if (event == null) return null
        // The game filter applies only when both event.game and games are present. A mission with
        // a null game, or with a null games list, is kept.
        if (event.type == "mission" && event.game != null && games != null) {
            if (!games.contains(event.game)) return null
        }

        val cardColor = Color(colors?.cardBackground.orEmpty().convertToIntColor())
        val textColor = Color(colors?.text.orEmpty().convertToIntColor())
        val gradientTopColor = Color(colors?.gradientFirst.orEmpty().convertToIntColor())
        val gradientBottomColor = Color(colors?.gradientSecond.orEmpty().convertToIntColor())
        val gradient = Pair(gradientTopColor, gradientBottomColor)
        val linkColor = Color(colors?.link.orEmpty().convertToIntColor())

        // The type match is exact and case-sensitive. Each click lambda calls the matching
        // ScreenActions method only when clicked.
        return when (event.type) {
            "mission" -> {
                LoyaltyCalendarMissionUiItem(
                    text = event.description.orEmpty(),
                    icon = "https://rewards.example" + images?.missionIcon.orEmpty(),
                    backgroundColor = cardColor,
                    textColor = textColor,
                    gradient = gradient,
                    buttonTextColor = linkColor,
                    onMissionClicked = {
                        clickHandler.onMissionClicked()
                    },
                    startDate = event.dateStart,
                    endDate = event.dateEnd
                )
            }
            "draws" -> {
                CalendarMissionItem(
                    text = event.description.orEmpty(),
                    icon = "https://rewards.example" + images?.drawIcon.orEmpty(),
                    backgroundColor = cardColor,
                    textColor = textColor,
                    gradient = gradient,
                    buttonTextColor = linkColor,
                    onDrawClicked = {
                        clickHandler.onDrawClicked()
                    },
                    startDate = event.dateStart,
                    endDate = event.dateEnd
                )
            }
            "trigger" -> {
                LoyaltyCalendarTriggerUiItem(
                    text = event.description.orEmpty(),
                    icon = "https://rewards.example" + images?.triggerIcon.orEmpty(),
                    backgroundColor = cardColor,
                    textColor = textColor,
                    gradient = gradient,
                    buttonTextColor = linkColor,
                    onTriggerClicked = {
                        clickHandler.onTriggerClicked()
                    },
                    startDate = event.dateStart,
                    endDate = event.dateEnd
                )
            }
            else -> {
                // Unsupported event types are skipped.
                null
            }
        }
    }

    companion object
}
