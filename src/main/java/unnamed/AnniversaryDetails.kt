package unnamed

/** The player's state in the anniversary campaign, as the campaign page shows it. */
data class AnniversaryDetails(
    val description: String,
    val img: String,
    val isClaimed: Boolean,
    val isSet: Boolean,
    val userKey: String,
    val dateEnd: String,
    val isExpired: Boolean,
)

/** What asking for the anniversary details gives: the details, or FAILURE with none. */
data class AnniversaryDetailsResult(
    val status: ResultStatus,
    val data: AnniversaryDetails?,
)
