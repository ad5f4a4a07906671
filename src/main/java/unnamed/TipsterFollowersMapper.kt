/*
 * Converts remote follower records into FollowingTipster values, copying each field across and
 * marking which of those tipsters have notifications on.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowerItem

class TipsterFollowersMapper {

    /**
     * A null following list gives an empty list, and the order of the input is kept.
     */
    fun mapFollowers(
        following: List<RemoteTipsterFollowerItem>?,
        notifiers: List<String>?
    ): List<FollowingTipster> =
        following?.map {
            // isNotified needs a non-null loyaltyId found in notifiers, so loyaltyId "A" with
            // notifiers ["A"] gives true, while a null id or null notifiers gives false.
            FollowingTipster(
                loyaltyId = it.loyaltyId,
                avatar = it.avatar,
                nickname = it.nickname,
                accountName = it.accountName,
                storeManagerName = it.storeManagerName,
                street = it.street,
                addressNumber = it.addressMumber,
                postalCode = it.postalCode,
                localCommunity = it.localCommunity,
                city = it.city,
                isNotified = it.loyaltyId != null && notifiers?.contains(it.loyaltyId) == true
            )
        }.orEmpty()

}
