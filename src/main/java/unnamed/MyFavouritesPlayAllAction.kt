/*
 * Fixed analytics event with the PS_COMMUNITY category and PSC_MYFAVOURITES_PLAYALL_BT key.
 */
package unnamed

class MyFavouritesPlayAllAction : AnalyticsEvent(
	category = "PS_COMMUNITY",
	eventKey = "PSC_MYFAVOURITES_PLAYALL_BT"
)
