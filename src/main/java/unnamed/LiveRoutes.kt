package unnamed

// Navigation routes of the live section: path arguments first, then optional query arguments.
object LiveRoutes {
    /**
     * Routes are built once on first access; callers must pass arguments under these exact names.
     */
    val liveRoute: String = "LIVE/live".plus(NavigationArgumentKt.queryArguments("sportId"))
    val eventRoute: String = "LIVE/event".plus(NavigationArgumentKt.pathArguments("eventId"))
        .plus(NavigationArgumentKt.queryArguments("sportId", "sportName", "marketCollectionId", "eventType"))
    /**
     * This route has only query arguments, so even eventId may be absent.
     */
    val eventsDialogRoute: String = "LIVE/eventsDialog".plus(
        NavigationArgumentKt.queryArguments("sportId", "eventId", "tournamentId", "sportName", "eventType")
    )
    /**
     * Both sportId and myCouponId are required path segments here.
     */
    val sportScreenRoute: String = "LIVE/sportScreen".plus(NavigationArgumentKt.pathArguments("sportId", "myCouponId"))
        .plus(NavigationArgumentKt.queryArguments("sportName", "selectedChipId"))
    val competitionScreenRoute: String = "LIVE/competitionScreen".plus(NavigationArgumentKt.pathArguments("tournamentId"))
        .plus(NavigationArgumentKt.queryArguments("marketId", "eventId", "competitionTabToNavigate"))
    val competitionDialogRoute: String = "LIVE/competitionDialog"
        .plus(NavigationArgumentKt.pathArguments("tournamentId", "tournamentParentId"))
        .plus(NavigationArgumentKt.queryArguments("sportId"))
}
