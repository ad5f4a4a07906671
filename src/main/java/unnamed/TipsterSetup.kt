/*
 * Holds nullable tipster profile, slips, news, favorites and stores; store and both favorite lists
 * stay mutable.
 */
package unnamed

data class TipsterSetup(
    val nickname: String?,
    val avatar: String?,
    val following: Int?,
    val slips: List<TipsterUserSlip>?,
    val news: List<TipsterNewsItem>?,
    val newsFavorites: MutableList<String>?,
    val slipsFavorites: MutableList<String>?,
    val stores: List<UserProfile>?,
    var store: UserProfile?
)
