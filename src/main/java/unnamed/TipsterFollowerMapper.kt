package unnamed

class TipsterFollowerMapper {

    /**
     * The stores a player follows, as the own profile lists them: a null list maps to an empty
     * list; a store's name is its account name and address.
     */
    fun mapFollowers(tipsterFollowerItem: List<FollowingTipster>?): List<FollowedStore> =
        tipsterFollowerItem?.map { followerItem ->
            FollowedStore(
                id = followerItem.loyaltyId.orEmpty(),
                name = listOfNotNull(followerItem.accountName, followerItem.street, followerItem.city).joinToString(", ")
            )
        } ?: emptyList()

    /**
     * The stores a player follows: a null list maps to an empty list; a store's address is its
     * street and number, postal code and city.
     */
    fun mapStores(tipsterFollowerItem: List<FollowingTipster>?): List<FollowerStore> =
        tipsterFollowerItem?.map { followerItem ->
            FollowerStore(
                code = followerItem.loyaltyId.orEmpty(),
                address = listOfNotNull(
                    listOfNotNull(followerItem.street, followerItem.addressNumber).joinToString(" ").ifEmpty { null },
                    followerItem.postalCode, followerItem.city
                ).joinToString(", ")
            )
        } ?: emptyList()
}
