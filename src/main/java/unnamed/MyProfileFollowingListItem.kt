package unnamed

/**
 * Analytics event fixed to the PS_COMMUNITY category and this following-list item key.
 */
internal class MyProfileFollowingListItem : AnalyticsEvent(
    category = "PS_COMMUNITY", eventKey = "PSC_MYPROFILE_FOLLOWING_LIST_ITEM"
)
