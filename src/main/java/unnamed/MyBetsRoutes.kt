package unnamed

/**
 * Each route is the MYBETSRETAIL prefix plus a screen name, with required arguments appended
 * before optional ones.
 */
object MyBetsRoutes {
    /**
     * These patterns are built once when the object is first accessed.
     */
    val myBetsTabRoute =
        "MYBETSRETAIL/myBetsRetail" +
            NavArgumentBuilder.optionalArguments("myBetsTab")

    val eventRoute =
        "MYBETSRETAIL/event" +
            NavArgumentBuilder.requiredArguments("eventId") +
            NavArgumentBuilder.optionalArguments(
                "sportId",
                "sportName",
                "marketCollectionId",
                "eventType"
            )

    val eventsDialogRoute =
        "MYBETSRETAIL/eventsDialog" +
            NavArgumentBuilder.optionalArguments(
                "sportId",
                "eventId",
                "tournamentId",
                "sportName",
                "eventType"
            )

    /**
     * Both sportId and myCouponId are required, so this screen cannot be opened without a coupon.
     */
    val sportRoute =
        "MYBETSRETAIL/sportScreen" +
            NavArgumentBuilder.requiredArguments("sportId", "myCouponId") +
            NavArgumentBuilder.optionalArguments(
                "sportName",
                "selectedChipId"
            )

    val competitionRoute =
        "MYBETSRETAIL/competitionScreen" +
            NavArgumentBuilder.requiredArguments("tournamentId") +
            NavArgumentBuilder.optionalArguments("competitionTabToNavigate")

    /**
     * Both the tournament and its parent tournament are required, while sportId stays optional.
     */
    val competitionDialogRoute =
        "MYBETSRETAIL/competitionDialog" +
            NavArgumentBuilder.requiredArguments(
                "tournamentId",
                "tournamentParentId"
            ) +
            NavArgumentBuilder.optionalArguments("sportId")
}
