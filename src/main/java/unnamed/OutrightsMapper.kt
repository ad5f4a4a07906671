/*
 * Converts UI events into the competition outrights model. toOutrightsModel builds one entry per
 * event, and toMarket copies each market and its outcomes, reading the current value of each
 * observable field. The competition name and sport id come from the first event alone, so an empty
 * list gives empty strings and no entries.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.Price

/**
 * The outrights screen's model from the subscribed events of a sport's outright (TNMT) events: one
 * entry an event, with its markets and their outcomes as they stand now. isSpecialBet names the
 * outright (special) bets the screen asks for; the outrights screen asks for nothing else.
 */
object OutrightsMapper {
    /**
     * The server start time is reformatted into the day/month/year display pattern for the given
     * language. When convertDateFormat returns null, the event's own startTime is shown instead.
     */
    fun toOutrightsModel(sports: List<EventUiModel>, language: String, isSpecialBet: Boolean): CompetitionEventsOutrightsModel =
        CompetitionEventsOutrightsModel(
            competitionName = sports.firstOrNull()?.tournamentName.orEmpty(),
            sportId = sports.firstOrNull()?.sportId.orEmpty(),
            outrightsModels = sports.map { event ->
                CompetitionEventsOutrightsEvent(
                    eventId = event.id,
                    eventName = event.name,
                    regionDrilldownTagId = event.regionDrilldownTagId,
                    startDate = event.serverStartTime.convertDateFormat(
                        DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                        DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                        language,
                    ) ?: event.startTime,
                    markets = event.markets.value.map { it.toMarket() },
                )
            },
        )

    /**
     * Flags are dropped, liveEligible is always false and handicapValue is always null, while
     * preMatchEligible takes isAvailable. An outcome's place is the first of its places, or empty
     * when the list is null or empty.
     */
    private fun MarketUiModel.toMarket() = Market2(
        id = id,
        displayOrder = displayOrder,
        originalName = originalName,
        name = name,
        originalGroupCode = originalGroupCode,
        groupCode = groupCode,
        subType = subType,
        flags = emptyList(),
        hasBoostedOutcome = hasBoostedPrices,
        preMatchEligible = isAvailable,
        liveEligible = false,
        fixedOddsAvailable = isFixedPriceAvailable,
        displayed = isMarketDisplayed.value,
        suspended = isSuspended.value,
        outcomes = outcomes.map { outcome ->
            MarketOutcome(
                id = outcome.id,
                displayOrder = outcome.displayOrder,
                name = outcome.name,
                boosted = outcome.boosted,
                subType = outcome.subType,
                isSuspended = outcome.suspended.value,
                displayed = outcome.displayed.value,
                place = outcome.places?.firstOrNull().orEmpty(),
                homeScore = outcome.homeScore,
                awayScore = outcome.awayScore,
                prices = outcome.prices.map {
                    // The price arguments are passed by position: decimal, denominator, numerator,
                    // order, high and low handicap, then a fixed empty string and false, then the
                    // price type.
                    Price(it.decimal.value, it.denominator.value, it.numerator.value, it.displayOrder,
                        it.handicapHigh.value, it.handicapLow.value, "", false, it.priceType)
                },
                eventOutcome = outcome.eventOutcome,
            )
        },
        handicapValue = null,
        startDate = startDate,
    )
}
