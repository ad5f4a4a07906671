/*
 * Analytics event whose two identifier strings are fixed in the constructor.
 */
package unnamed

class UserProfileFollowButton : AnalyticsEvent("PS_COMMUNITY","PSC_USER_PROFILE_FOLLOW_BT")
