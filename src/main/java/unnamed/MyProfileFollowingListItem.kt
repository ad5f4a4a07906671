package unnamed

/**
 * Fixed category and action pair with no per-instance values.
 */
internal class MyProfileFollowingListItem : USSToReturn(
    category = "PS_COMMUNITY", action = "PSC_MYPROFILE_FOLLOWING_LIST_ITEM"
)
