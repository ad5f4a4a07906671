package unnamed

/**
 * The home's event cards: the CMS's cards (in their priority's order) joined with the events they
 * name, which the betting API returns.
 */
object CarouselCards {

    /** The events that have a card, in the cards' order. */
    fun merge(events: List<EventUiModel>, cards: List<EventCardItem>?): List<EventUiModel> =
        cards.orEmpty().mapNotNull { card -> events.firstOrNull { it.id == card.id } }

    /**
     * A carousel card for each event with its CMS card: the live picture while the event is live; it
     * is displayed when its card offers it in the event's state (in play or pre-game).
     */
    fun toCarouselCards(events: List<EventUiModel>, cmsCardItems: EventCardModel): List<CarouselEventCardModel> =
        events.mapNotNull { event ->
            val card = cmsCardItems.cards.orEmpty().firstOrNull { it.id == event.id } ?: return@mapNotNull null
            CarouselEventCardModel(
                id = event.id,
                isLive = event.live,
                sportId = event.sportId,
                sportName = event.sportName,
                tournamentName = event.tournamentName,
                tournamentNameWithRegion = event.tournamentNameWithRegion,
                homeTeam = event.homeTeam,
                awayTeam = event.awayTeam,
                image = if (event.live) card.imgLive.ifEmpty { card.img } else card.img,
                startTime = event.startTime,
                startTimeIndication = event.startTimeIndication,
                liveStreaming = event.hasLiveStreaming,
                marketCount = event.marketCount,
                markets = event.markets.value,
                clock = event.clock ?: ClockUiModel(),
                eventModel = event,
                isPromotionCard = card.link.isNotEmpty(),
                linkToPromotion = card.link,
                isOutright = event.sortCode == "TNMT",
                eventName = event.name,
                marketName = event.presentedMarket.value?.name ?: event.markets.value.firstOrNull()?.name.orEmpty(),
                tournamentId = event.tournamentId,
                regionId = event.regionDrilldownTagId,
                shouldBeDisplayed = if (event.live) card.offeredInPlay else card.offeredPregame,
            )
        }
}
