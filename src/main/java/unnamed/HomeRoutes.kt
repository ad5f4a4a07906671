/*
 * Builds the navigation route strings of the HOME graph. Each starts with HomeRouteName and a
 * slash, then a screen name, then any path-argument part and query-argument part from RouteArgs,
 * in that order. Routes are vals computed once when HomeRoutes is first used, except betSlipRoute,
 * which builds its string on each call.
 */
package unnamed

/**
 * Being const, its value is inlined at compile time wherever it is used.
 */
const val HomeRouteName: String = "HOME"
object HomeRoutes {
    /**
     * Evaluates to HOME/home and carries no arguments.
     */
    val homeRoute = "$HomeRouteName/home"
    /** The bet slip's screen (BetSlipScreen), which the HOME graph opens. */
    fun betSlipRoute(): String = "$HomeRouteName/betSlip"
    val outrightSportsRoute = "$HomeRouteName/outrightSports" + RouteArgs.queryArgs(
        "sportId",
        "marketId",
        "eventId",
    )
    /**
     * eventId goes into the path, while the other five arguments go through queryArgs.
     */
    val eventRoute = "$HomeRouteName/event" + RouteArgs.pathArgs(
        "eventId",
    ) + RouteArgs.queryArgs(
        "sportId",
        "sportName",
        "eventType",
        "marketCollectionId",
        "marketId",
    )
    val eventsDialogRoute = "$HomeRouteName/eventsDialog" + RouteArgs.queryArgs(
        "sportId",
        "eventId",
        "tournamentId",
        "sportName",
        "eventType",
    )
    /**
     * Two path arguments, sportId then myCouponId, come before the query part.
     */
    val sportScreenRoute = "$HomeRouteName/sportScreen" + RouteArgs.pathArgs(
        "sportId",
        "myCouponId",
    ) + RouteArgs.queryArgs(
        "sportName",
        "selectedChipId",
    )
    val competitionScreenRoute = "$HomeRouteName/competitionScreen" + RouteArgs.pathArgs(
        "tournamentId",
    ) + RouteArgs.queryArgs(
        "marketId",
        "eventId",
        "competitionTabToNavigate",
    )
    /**
     * Both tournament ids are path arguments, and sportId alone is a query argument.
     */
    val competitionDialogRoute = "$HomeRouteName/competitionDialog" + RouteArgs.pathArgs(
        "tournamentId",
        "tournamentParentId",
    ) + RouteArgs.queryArgs("sportId")
    val multipleCompetitionRoute = "$HomeRouteName/multipleCompetition" + RouteArgs.pathArgs(
        "tournamentIds",
    )
    val regionCompetitionsRoute = "$HomeRouteName/regionCompetitions" + RouteArgs.pathArgs(
        "regionId",
    )
    val next24hCouponRoute = "$HomeRouteName/next24hCoupon" + RouteArgs.queryArgs(
        "sportId",
    )
}
