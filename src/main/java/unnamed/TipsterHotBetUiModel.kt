/*
 * UI model for one tipster hot bet, with hand-written equality, hashing and string form over all
 * thirteen properties.
 */
package unnamed

/**
 * All properties are read-only and set once at construction.
 */
class TipsterHotBetUiModel(
    val sportId: String,
    val eventId: String,
    val tournamentId: String,
    val isOutRight: Boolean,
    val marketId: String,
    val sportName: String,
    val startTime: String,
    val startTimeIndication: DayOffset,
    val playedNumber: String,
    val outcomeUiModel: ItemOption,
    val eventNameWithRegion: String,
    val tournamentName: String,
    val marketName: String,
) {
    /**
     * Checks the fields in declaration order and stops at the first mismatch; outcomeUiModel
     * relies on ItemOption's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipsterHotBetUiModel) return false
        if (sportId != other.sportId) return false
        if (eventId != other.eventId) return false
        if (tournamentId != other.tournamentId) return false
        if (isOutRight != other.isOutRight) return false
        if (marketId != other.marketId) return false
        if (sportName != other.sportName) return false
        if (startTime != other.startTime) return false
        // Compared by identity, so two models match here only when they hold the very same
        // DayOffset instance, not merely an equal one.
        if (startTimeIndication !== other.startTimeIndication) return false
        if (playedNumber != other.playedNumber) return false
        if (outcomeUiModel != other.outcomeUiModel) return false
        if (eventNameWithRegion != other.eventNameWithRegion) return false
        if (tournamentName != other.tournamentName) return false
        if (marketName != other.marketName) return false
        return true
    }

    /**
     * Folds each field's hash with the multiplier 31 in declaration order, and Int overflow simply
     * wraps. Swapping two fields changes the result. Uses the same thirteen fields as equals.
     */
    override fun hashCode(): Int {
        var result = sportId.hashCode()
        result = result * 31 + eventId.hashCode()
        result = result * 31 + tournamentId.hashCode()
        result = result * 31 + isOutRight.hashCode()
        result = result * 31 + marketId.hashCode()
        result = result * 31 + sportName.hashCode()
        result = result * 31 + startTime.hashCode()
        result = result * 31 + startTimeIndication.hashCode()
        result = result * 31 + playedNumber.hashCode()
        result = result * 31 + outcomeUiModel.hashCode()
        result = result * 31 + eventNameWithRegion.hashCode()
        result = result * 31 + tournamentName.hashCode()
        result = result * 31 + marketName.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order as name=value pairs; nested values print through
     * their own toString.
     */
    override fun toString(): String {
        return "TipsterHotBetUiModel(sportId=" + sportId + ", eventId=" + eventId + ", tournamentId=" + tournamentId + ", isOutRight=" + isOutRight + ", marketId=" + marketId + ", sportName=" + sportName + ", startTime=" + startTime + ", startTimeIndication=" + startTimeIndication + ", playedNumber=" + playedNumber + ", outcomeUiModel=" + outcomeUiModel + ", eventNameWithRegion=" + eventNameWithRegion + ", tournamentName=" + tournamentName + ", marketName=" + marketName + ")"
    }
}
