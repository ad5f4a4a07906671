/*
 * Builds each navigation route pattern once, when the object is first used. Each pattern is a
 * fixed "ALL/..." path followed by RouteArgs' rendering of the required argument names, then the
 * optional ones. Destinations and navigate calls must use the same argument names, in the same
 * order, as listed here.
 */
package unnamed

internal object NavRoutes {
    val sportScreenRoute = "ALL/sportScreen" +
            RouteArgs.requiredArgs("sportId", "myCouponId") +
            RouteArgs.optionalArgs("sportName", "selectedChipId")

    val eventRoute = "ALL/event" +
            RouteArgs.requiredArgs("eventId") +
            RouteArgs.optionalArgs("sportId", "sportName", "marketCollectionId", "eventType")

    val multipleCompetitionRoute = "ALL/multipleCompetition" +
            RouteArgs.requiredArgs("tournamentIds")

    val regionCompetitionsRoute = "ALL/regionCompetitions" +
            RouteArgs.requiredArgs("regionId")

    val competitionScreenRoute = "ALL/competitionScreen" +
            RouteArgs.requiredArgs("tournamentId") +
            RouteArgs.optionalArgs("marketId", "eventId", "competitionTabToNavigate")

    val competitionDialogRoute = "ALL/competitionDialog" +
            RouteArgs.requiredArgs("tournamentId", "tournamentParentId") +
            RouteArgs.optionalArgs("sportId")

    /**
     * This is the only route with no required argument, so every one of its arguments may be left
     * out.
     */
    val eventsDialogRoute = "ALL/eventsDialog" +
            RouteArgs.optionalArgs("sportId", "eventId", "tournamentId", "sportName", "eventType")
}
