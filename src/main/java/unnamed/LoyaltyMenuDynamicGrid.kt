package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * The loyalty lobby's menu (LoyaltyLobbyScreen): a two-column grid of the programme's sections, missions, daily rewards (while
 * the member has them), my rewards and draws. Missions and daily rewards are closed to a banned member ([bannedDate] set);
 * my rewards opens through [onShowLoyaltyRewardsClicked], the others through [onNavToMain]. [missions] and [onUnlockMission]
 * are the missions card's, which the missions section shows.
 */
@Composable
fun LoyaltyMenuDynamicGrid(
    missions: MutableState<ComponentStyle?>,
    bannedDate: MutableState<String?>,
    hasDailyRewards: MutableState<Boolean>,
    onNavToMain: (LoyaltyRoute) -> Unit,
    onUnlockMission: (Mission) -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val banned = bannedDate.value != null
    val routes = listOfNotNull(
        LoyaltyRoute.MissionsRoute,
        LoyaltyRoute.DailyRewardsRoute.takeIf { hasDailyRewards.value },
        LoyaltyRoute.MyRewardsRoute,
        LoyaltyRoute.DrawsLobbyRoute,
    )
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        items(routes) { route ->
            val closed = banned && (route == LoyaltyRoute.MissionsRoute || route == LoyaltyRoute.DailyRewardsRoute)
            Text(
                text = stringResource(route.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(Dimensions.size6))
                    .clickable(enabled = !closed) {
                        if (route == LoyaltyRoute.MyRewardsRoute) onShowLoyaltyRewardsClicked() else onNavToMain(route)
                    }
                    .padding(Dimensions.size32)
                    .thenIf(closed) { disabledStyle() },
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
