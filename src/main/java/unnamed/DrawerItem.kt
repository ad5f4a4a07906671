/*
 * Defines the fixed set of navigation drawer entries as a sealed class. Each subclass supplies a
 * route, label and icon resource ids, an optional top bar label, a Compose selection state and an
 * optional analytics event. The color getters read that state, so composables calling them
 * recompose when the selection changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

sealed class DrawerItem(
    val route: NavigationRoute2,
    val label: Int,
    val icon: Int,
    val topBarLabel: Int?,
    val selected: MutableState<Boolean>,
    val event: AnalyticsEvent?,
) {

    fun getIconColor(): Color =
        if (selected.value) ColorPalette.accentColor() else Color.secondaryColor()

    /**
     * This inverts the icon rule: the accent color appears only when the item is not selected, and
     * the contrast color when it is.
     */
    fun getUnselectedColor(): Color =
        if (selected.value) Color.contrastColor() else ColorPalette.accentColor()


    class HomeItem : DrawerItem(
        TipsterHomeRoute,
        ResourceIds.homeLabel,
        ColorTokens2.homeIcon,
        ResourceIds.homeTopBarLabel,
        mutableStateOf(false),
        null
    )

    /**
     * Only LoginItem and SelectedStateItem take their initial selection from the constructor;
     * every other item starts unselected.
     */
    class LoginItem(private val isSelected: Boolean) : DrawerItem(
        TipsterMyAgentProfileRoute,
        ResourceIds.myAgentProfileLabel,
        ColorTokens2.myProfileIcon,
        ResourceIds.myAgentProfileTopBarLabel,
        mutableStateOf(isSelected),
        null
    )

    class ProfileItem : DrawerItem(
        TipsterMyFavoritesRoute,
        ResourceIds.profileLabel,
        ColorTokens2.profileIcon,
        ResourceIds.profileTopBarLabel,
        mutableStateOf(false),
        CommunityFavoritesTab()
    )

    /**
     * Passes null for the top bar label, as SupportItem does.
     */
    class SelectedStateItem(private val isSelected: Boolean) : DrawerItem(
        TipsterFeedRoute,
        ResourceIds.feedLabel,
        ColorTokens2.feedIcon,
        null,
        mutableStateOf(isSelected),
        SelectedStateEvent()
    )

    class HelpItem : DrawerItem(
        TipsterMyUserProfileRoute,
        ResourceIds.myUserProfileLabel,
        ColorTokens2.myProfileIcon,
        ResourceIds.myUserProfileTopBarLabel,
        mutableStateOf(false),
        HelpEvent()
    )

    /**
     * Its route is built with the argument false, unlike the other items' routes.
     */
    class SettingsItem : DrawerItem(
        TipsterLeaderboardsRouteArg(false),
        ResourceIds.leaderboardsLabel,
        ColorTokens2.leaderboardsIcon,
        ResourceIds.leaderboardsTopBarLabel,
        mutableStateOf(false),
        SettingsEvent()
    )

    class SupportItem : DrawerItem(
        TipsterMoreRoute,
        ResourceIds.moreLabel,
        ColorTokens2.moreIcon,
        null,
        mutableStateOf(false),
        SupportEvent()
    )
}
