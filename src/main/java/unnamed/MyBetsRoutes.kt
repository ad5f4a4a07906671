/*
 * Holds the MYBETSRETAIL route patterns, each a base path followed by RouteArgs segments, with
 * required ones before optional ones. Being vals on an object, they are built once on first
 * access.
 */
package unnamed

object MyBetsRoutes {
    val myBetsTabRoute =
        "MYBETSRETAIL/myBetsRetail" +
            RouteArgs.optionalArgs("myBetsTab")

    /**
     * eventId is the only required argument; the four optional ones follow it.
     */
    val eventRoute =
        "MYBETSRETAIL/event" +
            RouteArgs.requiredArgs("eventId") +
            RouteArgs.optionalArgs(
                "sportId",
                "sportName",
                "marketCollectionId",
                "eventType"
            )

    val eventsDialogRoute =
        "MYBETSRETAIL/eventsDialog" +
            RouteArgs.optionalArgs(
                "sportId",
                "eventId",
                "tournamentId",
                "sportName",
                "eventType"
            )

    /**
     * Both sportId and myCouponId are required here, unlike the dialog route above, where sportId
     * is optional.
     */
    val sportRoute =
        "MYBETSRETAIL/sportScreen" +
            RouteArgs.requiredArgs("sportId", "myCouponId") +
            RouteArgs.optionalArgs(
                "sportName",
                "selectedChipId"
            )

    val competitionRoute =
        "MYBETSRETAIL/competitionScreen" +
            RouteArgs.requiredArgs("tournamentId") +
            RouteArgs.optionalArgs("competitionTabToNavigate")

    val competitionDialogRoute =
        "MYBETSRETAIL/competitionDialog" +
            RouteArgs.requiredArgs(
                "tournamentId",
                "tournamentParentId"
            ) +
            RouteArgs.optionalArgs("sportId")
}
