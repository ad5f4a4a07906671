package unnamed

/** The Powerspin lobby's tickets item: the player's bets (PowerspinLobbyViewModel logs a bet-history tap and opens my bets). */
class PowerspinTicketsRoute(route: String? = null) :
    BottomNavItem(R.string.powerspin_nav_tickets, R.drawable.powerspin_nav_tickets, route = route)

/** The Powerspin lobby's bet history item (PowerspinLobbyViewModel opens the bets on their history tab). */
class RouteDestination2(route: String? = null) :
    BottomNavItem(R.string.powerspin_nav_history, R.drawable.powerspin_nav_history, route = route)
