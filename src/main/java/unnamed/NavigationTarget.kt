package unnamed

/** The sportsbook screen's lifecycle as its live connection follows it (RetailViewModel): connect, ping, stop pinging. */
enum class NavigationTarget {
    BackNavigationTarget,
    ForwardNavigationTarget,
    ResetNavigationTarget,
}
