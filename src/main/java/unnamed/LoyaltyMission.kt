package unnamed

/** A mission as the loyalty screens list it; unlocking it goes by [id]. */
interface LoyaltyMission {
    fun id(): String
}
