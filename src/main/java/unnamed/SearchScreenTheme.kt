package unnamed

class SearchScreenTheme(
    val competitionRowBackgroundColor: k60,
    val dividerColor: k60
) {

    /**
     * Both colors decide equality. hashCode combines the same two fields, so equal themes hash
     * alike, and the two must change together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchScreenTheme) return false
        if (competitionRowBackgroundColor != other.competitionRowBackgroundColor) return false
        if (dividerColor != other.dividerColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = competitionRowBackgroundColor.hashCode()
        result = (31 * result) + dividerColor.hashCode()
        return result
    }

    override fun toString(): String = "SearchScreenTheme(" +
        "competitionRowBackgroundColor=${competitionRowBackgroundColor}, " +
        "dividerColor=${dividerColor}" +
    ")"
}
