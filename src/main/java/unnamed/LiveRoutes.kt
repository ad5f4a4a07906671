/*
 * Defines the route patterns of the live section once, when the object is initialised. Each
 * pattern joins a fixed "LIVE/..." base with whatever RouteArgs returns for the listed argument
 * names.
 */
package unnamed

// Navigation routes of the live section: path arguments first, then optional query arguments.
object LiveRoutes {
    /**
     * The live screen has no path argument, only an optional sportId.
     */
    val liveRoute: String = "LIVE/live".plus(RouteArgs.queryArgs("sportId"))
    val eventRoute: String = "LIVE/event".plus(RouteArgs.pathArgs("eventId"))
        .plus(RouteArgs.queryArgs("sportId", "sportName", "marketCollectionId", "eventType"))
    /**
     * Every argument of this dialog is a query argument, so none of them is required by the
     * pattern.
     */
    val eventsDialogRoute: String = "LIVE/eventsDialog".plus(
        RouteArgs.queryArgs("sportId", "eventId", "tournamentId", "sportName", "eventType")
    )
    /**
     * Both sportId and myCouponId are path arguments here, so the route needs both.
     */
    val sportScreenRoute: String = "LIVE/sportScreen".plus(RouteArgs.pathArgs("sportId", "myCouponId"))
        .plus(RouteArgs.queryArgs("sportName", "selectedChipId"))
    val competitionScreenRoute: String = "LIVE/competitionScreen".plus(RouteArgs.pathArgs("tournamentId"))
        .plus(RouteArgs.queryArgs("marketId", "eventId", "competitionTabToNavigate"))
    /**
     * This dialog needs two path identifiers, the tournament and its parent.
     */
    val competitionDialogRoute: String = "LIVE/competitionDialog"
        .plus(RouteArgs.pathArgs("tournamentId", "tournamentParentId"))
        .plus(RouteArgs.queryArgs("sportId"))
}
