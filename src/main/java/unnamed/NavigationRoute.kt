package unnamed

/**
 * Represents the navigation routes of bottom navigation.
 *
 * @property route Represents the route of each one of the tabs of the bottom nav bar
 * @property initialDestination Sets the entry point of each one of the nested graphs of the main nested nav graph
 * @property icon The resource for the icon to be displayed on the BottomNavigationBar
 */
sealed class NavigationRoute(
    val route: String,
    val initialDestination: String,
    val icon: Int,
    val title: Int
) {
    /**
     * The Home tab's nested graph starts at HomeRoutes.homeRoute, while route is the tab's own
     * key.
     */
    object Home:NavigationRoute(
        "HOME",
        HomeRoutes.homeRoute,
        IconResources.homeTab,
        R.string.homeTab
    )

    /**
     * The Live graph's entry point "LIVE/live" sits under the tab's own "LIVE" route, as Virtuals'
     * "VIRTUALS/main" does.
     */
    object Live:NavigationRoute(
        "LIVE",
        "LIVE/live",
        IconResources.liveTab,
        R.string.liveTab
    )

    /**
     * Unlike Live and Virtuals, the entry point "all" carries no "ALL/" prefix.
     */
    object All:NavigationRoute(
        "ALL",
        "all",
        IconResources.allTab,
        R.string.allTab
    )

    object Virtuals:NavigationRoute(
        "VIRTUALS",
        "VIRTUALS/main",
        IconResources.virtualsTab,
        R.string.virtualsTab
    )

    object MyBetsRetail:NavigationRoute(
        "MYBETSRETAIL",
        MyBetsRoutes.myBetsTabRoute,
        IconResources.myBetsRetailTab,
        R.string.myBetsRetailTab
    )
}
