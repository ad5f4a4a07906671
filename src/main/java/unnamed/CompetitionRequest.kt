package unnamed

/** A tournament of a region in the sportsbook's A-Z tree; isSelected marks it in a custom coupon. */
data class CompetitionRequest(
    val id: String,
    val refRecordId: String,
    val name: String,
    val displayOrder: Int,
    var isSelected: Boolean = false,
)
