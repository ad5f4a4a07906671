package unnamed

/** The texts SportsEventMapper puts into the events it maps. */
object DomainStrings {
    /** The draw's name in an outcome, which becomes X. */
    val draw = R.string.sportsbook_domain_draw
    /** The market group that holds the markets of no other group. */
    val fallbackMarketGroupName = R.string.sportsbook_domain_other_markets
}
