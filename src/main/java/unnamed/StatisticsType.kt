package unnamed

/** How the play section's Kino statistics are sorted: by how often a number came, or by how long it has not. */
enum class StatisticsType {
    FREQUENCY, OVERDUE, NONE
}
