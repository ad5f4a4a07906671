package unnamed

/**
 * Every field may be null; store is the only field reassignable after construction.
 */
data class TipsterSetup(
    val nickname: String?,
    val avatar: String?,
    val following: Int?,
    val slips: List<TipsterUserSlip>?,
    val news: List<TipsterNewsItem>?,
    val newsFavorites: List<String>?,
    val slipsFavorites: List<String>?,
    val stores: List<UserProfile>?,
    var store: UserProfile?
)
