/*
 * Holds the immutable values that one event or promotion card shows, from teams, markets and clock
 * to the promotion link and the visibility flag.
 */
package unnamed

/**
 * Only homeTeam, awayTeam and the entries of markets may be null; every other field must be
 * supplied.
 */
data class CarouselEventCardModel(
    val id: String,
    val isLive: Boolean,
    val sportId: String,
    val sportName: String,
    val tournamentName: String,
    val tournamentNameWithRegion: String,
    val homeTeam: TeamUiModel?,
    val awayTeam: TeamUiModel?,
    val image: String,
    val startTime: String,
    val startTimeIndication: UpcomingDay,
    val liveStreaming: Boolean,
    val marketCount: Int,
    val markets: List<MarketUiModel?>,
    val clock: ClockUiModel,
    val eventModel: EventUiModel,
    val isPromotionCard: Boolean,
    val linkToPromotion: String,
    val isOutright: Boolean,
    val eventName: String,
    val marketName: String,
    val tournamentId: String,
    val regionId: String,
    val shouldBeDisplayed: Boolean
)
