/*
 * Holds one bet outcome for display, with derived properties for its title, whether its event data
 * suffices for a selection, and the sport id of virtual categories.
 */
package unnamed

data class MyBetsOutcomeUiModel(
    val id: String?,
    val eventName: String?,
    val result: BetStatus2?,
    val marketName: String?,
    val name: String?,
    val tournamentName: String?,
    val eventRef: String?,
    val isLive: Boolean,
    val event: EventUiModel? = null,
    var isOutright: Boolean = false,
    val categoryRef: String?,
    val startTime: String?,
    val indication: UpcomingDay,
    val virtualSportCode: String? = null,
    val runnerNumber: Int? = null,
    val places: ListSlice<Int>? = null,
    val categoryName: String? = null
) {
    /**
     * A null event or tournament name appears as the text "null".
     */
    val title:String
        get() = "$eventName | $tournamentName"


    /**
     * && binds tighter than ||: needs a non-empty event id plus either a sport id or a virtual
     * category with a mapped label.
     */
    val hasValidSelection
        get() = event?.id?.isNotEmpty() == true && (!(event?.sportId).isNullOrEmpty() || isVirtualCategory && virtualSportLabel != null)

    /**
     * False when there is no event.
     */
    val isEventActive get() = event?.hasLiveStreaming ?: false
    /**
     * event is a val, so the null check lets event.live follow directly.
     */
    val hasRunnerCode get() = event != null && event.live && event.externalId.isNotEmpty()

    // Maps a virtual category reference to the id of its sport.
    val virtualSportLabel : String? get() = when(categoryRef){
        "44" -> Sport.VirtualFootball.sportId.toString()
        "50" -> Sport.VirtualGreyhounds.sportId.toString()
        "47" -> Sport.VirtualBasketball.sportId.toString()
        "52" -> Sport.VirtualMarbles.sportId.toString()
        else -> null
    }

    val isVirtualCategory: Boolean get() =
        CodeLists.primaryCodes.contains(categoryRef)
}
