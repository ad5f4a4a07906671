package unnamed

/** Whether an outcome is of a virtual or a real sport, by its category (EventOutcome.outcomeType). */
enum class OutcomeType {
    SPORTS,
    VIRTUALS,
    UNKNOWN,
}
