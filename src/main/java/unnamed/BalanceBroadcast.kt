package unnamed

/** The player's balance: the code's other names for [UserBalanceBroadcast]. */
typealias BalanceBroadcast = UserBalanceBroadcast

typealias UserBalance = UserBalanceBroadcast
