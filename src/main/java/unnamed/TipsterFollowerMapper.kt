package unnamed

class TipsterFollowerMapper {

    /**
     * A null list maps to an empty list, and a null name gives an empty photoUrl.
     */
    fun mapFollowers(tipsterFollowerItem: List<FollowingTipster>?): List<FollowerItem> =
        tipsterFollowerItem?.map { followerItem ->
            FollowerItem(
                photoUrl = followerItem.name() ?: "",
                username = followerItem.name() + ", " + followerItem.details()

            )
        } ?: emptyList()
}
