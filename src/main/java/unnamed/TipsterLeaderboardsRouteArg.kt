/*
 * Navigation route carrying one flag, showTopWinners. SerialName fixes its serialized type name
 * independently of this class's package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.tipster.leaderboard.navigation.TipsterLeaderboardsRouteArg")
data class TipsterLeaderboardsRouteArg(
    val showTopWinners: Boolean
) : NavigationRoute2()
