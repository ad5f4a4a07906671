/*
 * Holds one tipster search result's profile, address, points and followers fields, each nullable,
 * with data-class equality and copy.
 */
package unnamed

data class TipsterSearchItem(
    val loyaltyId: String?,
    val avatar: String?,
    val nickname: String?,
    val accountName: String?,
    val street: String?,
    val addressNumber: String?,
    val postalCode: String?,
    val localCommunity: String?,
    val city: String?,
    val points: Double?,
    val followers: String?
)
