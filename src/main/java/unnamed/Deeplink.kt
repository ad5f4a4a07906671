package unnamed

/** A sportsbook deep link the host hands to its navigation (NavigationComponent), or none. */
sealed interface Deeplink {
    data class Event(val eventId: String) : Deeplink

    data class Virtuals(val virtualSport: VirtualSportType) : Deeplink

    data class Competition(val competitionId: String) : Deeplink

    data class MyBets(val action: MyBetsDeeplinkAction) : Deeplink

    data class Sport(val sportId: String, val sportName: String, val selectedChip: ChipModel?) : Deeplink

    data object None : Deeplink
}

/** The virtual sports a deep link opens: their landing, or one of them. */
enum class VirtualSportType { LANDING, FOOTBALL, BASKETBALL, MATCHDAY, RACING }

/** What a my-bets deep link opens: the open bets, or the saved bets' tab ([tabName]). */
enum class MyBetsDeeplinkAction(val tabName: String) {
    OPEN("open"),
    SAVED_BETS("saved"),
}
