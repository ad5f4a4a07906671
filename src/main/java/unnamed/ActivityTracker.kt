package unnamed

/** Records when the user was last active. */
interface ActivityTracker {
    fun getLastActivityDate(): Long
    fun recordActivity()
}
