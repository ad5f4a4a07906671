package unnamed

/** The state of a bet's cash-out button in my bets: ready, asking to confirm, sent, suspended, not offered, done. */
enum class LoadStatus {
    CLEAN,
    PENDING_CONFIRM,
    LOADING,
    SUSPENDED,
    UNAVAILABLE,
    COMPLETED,
}
