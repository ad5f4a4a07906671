/*
 * Converts a nullable list of remote tipster search results into TipsterSearchItem values, copying
 * each field one to one.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.search.RemoteTipsterSearchItem

class TipsterSearchItemMapper {

    fun mapItems(
        items: List<RemoteTipsterSearchItem?>?
    ): List<TipsterSearchItem> {
        // A null list gives an empty list, and null entries are dropped.
        return items?.mapNotNull { item ->
            item?.let {
                // Fields are copied unchanged, and addressNumber is read from the remote item's
                // addressMumber property.
                TipsterSearchItem(
                    loyaltyId = item.loyaltyId,
                    avatar = item.avatar,
                    nickname = item.nickname,
                    accountName = item.accountName,
                    street = item.street,
                    addressNumber = item.addressMumber,
                    postalCode = item.postalCode,
                    localCommunity = item.localCommunity,
                    city = item.city,
                    points = item.points,
                    followers = item.followers
                )
            }
        } ?: listOf()
    }
}
