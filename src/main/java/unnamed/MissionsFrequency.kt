package unnamed

/** A frequency mission's graded days: each item's status, and whether the mission is failed, still reachable or completed. */
data class MissionsFrequency(
    val frequencies: List<FrequencyItem>,
    val isFailed: Boolean,
    val isUnsettled: Boolean,
    val isCompleted: Boolean,
    val endDate: Long?,
    val today: Long?,
) {
    /** Whether the mission's last day has passed. */
    val isFrequencyDateEnded: Boolean get() = today != null && endDate != null && today > endDate
}
