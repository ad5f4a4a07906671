package unnamed

/** The texts the sportsbook's domain mappers put into their models (SportsEventMapper's). */
interface DomainResources {
    fun getString(id: Int): String
}
