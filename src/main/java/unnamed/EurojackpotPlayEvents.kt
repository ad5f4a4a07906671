package unnamed

/** The Eurojackpot play screen's and bet builder's analytics events (EurojackpotPlayViewModel, EurojackpotBetBuilderViewModel). */
class EurojackpotRandomSelection : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_RANDOM_SELECTION")
class EurojackpotCostPlayEvent : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_COST_PLAY")
class EurojackpotConsecutiveDrawsPlusEvent : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_CONSECUTIVE_DRAWS_PLUS")
class EurojackpotPlaceBetEvent : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_PLACE_BET")
class EurojackpotRouteEvent : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_BOTTOM_NAV_MY_BETS")
class AddColumnEvent : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_ADD_COLUMN")

/** The game lobbies' bottom bar item that opens a new slip (the Eurojackpot lobby's play item). */
class NewSlipRoute(route: String? = null) :
    BottomNavItem(R.string.new_slip_nav_title, R.drawable.new_slip_nav_icon, isMainItem = true, route = route)

/** The Eurojackpot lobby's bottom bar under the names its state lists them by. */
typealias HomeDestination = RouteDestination
typealias EurojackpotPlayRoute = NewSlipRoute
typealias UserBetsDestination = RouteDestination2
typealias UserAccountDestination = RouteScreen
