/*
 * Maps search results into two kinds of list items: stores keyed by account name and tipsters
 * keyed by loyalty id. Items lacking their key are dropped, and a null list yields an empty one.
 * Tipster avatars come from the setup store's avatar list, matched by id.
 */
package unnamed

class TipsterStoreMapper(private val tipsterSetupBroadcast: TipsterSetupStore) {
    fun toStoreItems(stores: List<TipsterSearchItem>?): List<TipsterStoreItem> {
        // Missing address parts print as empty strings, while the commas and spaces stay in place.
        return stores?.mapNotNull { store ->
            val accountName = store.accountName ?: return@mapNotNull null

            TipsterSearchStoreUiItem(
                id = accountName,
                address =
                    "${store.street.orEmpty()} ${store.addressNumber.orEmpty()}, " +
                        "${store.postalCode.orEmpty()}, ${store.localCommunity.orEmpty()} ${store.city.orEmpty()}"
            )
        } ?: emptyList()
    }

    fun toTipsterItems(tipsters: List<TipsterSearchItem>?): List<TipsterStoreItem> {
        return tipsters?.mapNotNull { tipster ->
            val id = tipster.loyaltyId ?: return@mapNotNull null
            // The first avatar with a matching id is used; if none matches, the item's avatar is
            // null.
            val avatar =
                tipsterSetupBroadcast.avatars.firstOrNull { avatar ->
                    avatar.id == tipster.avatar
                }
            val avatarPath = avatar?.url

            TipsterSearchTipsterUiItem(
                loyaltyId = id,
                nickname = tipster.nickname.orEmpty(),
                points = tipster.points?.formatAmount() ?: 0.0.formatAmount(),
                followers = tipster.followers ?: "0",
                avatar = avatarPath?.let { "https://images.example$it" }
            )
        } ?: emptyList()
    }
}
