/*
 * Builds the daily loyalty rewards screen from one observed UI state, reading its value on each
 * recomposition and passing slices of it to child composables. A full-size Box layers the reward
 * content, the prize details view and the optional rate-us dialog, in that order. Three error and
 * result dialogs follow the Box. Their flags and dismiss or refresh callbacks come from the state
 * itself, while the card, navigation and close callbacks come from the caller.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

@Composable
fun LoyaltyDailyRewardScreen(
    uiState: State<LoyaltyDailyRewardsUiState>,
    onCardClicked: (Tile) -> Unit,
    onNavigateToRoute: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Children are stacked in declaration order, so the prize details layer and the rate-us dialog
    // sit above the reward content.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LoyaltyDailyRewardsContent(
            uiState = uiState.value,
            onCardClicked = onCardClicked
        )
        LoyaltyDailyRewardsPrizeDetailsScreen(
            uiState = uiState.value.prizeDetails,
            onNavigateToRoute = onNavigateToRoute,
            onCloseClicked = onCloseClicked
        )
        LoyaltyDailyRewardsRateUiDialog(uiState.value.showRateUsDialog)
    }
    // These dialogs are emitted as siblings of the Box, not inside it. Each gets its visibility
    // state and callbacks straight from the UI state, not from this function's parameters.
    LoyaltyDailyRewardErrorDialog(
        uiState.value.showConfigErrorDialog,
        uiState.value.onRefreshConfigClicked,
        uiState.value.onDismissConfigErrorDialog
    )
    LoyaltyDailyRewardClaimErrorDialog(
        uiState.value.showClaimErrorDialog,
        uiState.value.onDismissClaimErrorDialog
    )
    LoyaltyDailyRewardNonWinningDialog(
        uiState.value.showNonWinningDialog,
        uiState.value.onDismissNonWinningDialogClicked
    )
}

/**
 * Lays out the rank header, logo, flip grid and footer from top to bottom. They are spaced by
 * Dimensions.size2 and centered horizontally over the palette background.
 */
@Composable
private fun LoyaltyDailyRewardsContent(
    uiState: LoyaltyDailyRewardsUiState,
    onCardClicked: (Tile) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .padding(
                horizontal = Dimensions.size2,
                vertical = Dimensions.size32
            ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoyaltyDailyRewardsTop(uiState.rank)
        LoyaltyDailyRewardsLogo()
        // weight(1f) gives the grid whatever height is left once the header, logo and footer are
        // measured, which keeps the footer at the bottom of the padded column.
        LoyaltyFlipGrid(
            uiState = uiState,
            onCardClicked = onCardClicked,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = stringResource(R.string.dailyRewardsFooter),
            color = Color.White,
            fontSize = resolveFontSize(12.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun LoyaltyDailyRewardsLogo() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimensions.size2,
            ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.dailyRewardsLogo),
            contentDescription = ""
        )
        Text(
            text = stringResource(R.string.dailyRewardsTitle),
            modifier = Modifier.drawBrushBackground(
                brush = AppBrushes.primary()
            ),
            fontSize = resolveFontSize(18.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Shows the rate-us dialog only while the state holds a non-null value; a null value removes the
 * dialog from composition.
 */
@Composable
private fun LoyaltyDailyRewardsRateUiDialog(uiState: State<RateUsDialogState?>) {
    uiState.value?.let {
        RateUsAlertDialog(it)
    }
}

/**
 * Renders the rank header row with a gradient divider beneath it. The decorative top icon always
 * shows, while the rank icon and title appear only when present.
 */
@Composable
private fun LoyaltyDailyRewardsTop(uiState: State<LoyaltyCoreRankUiItem?>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.dailyRewardsTopIcon),
            contentDescription = null
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rank icon is drawn only when both the rank item and its icon are non-null, at a
            // fixed size of 46 by 52 dp.
            uiState.value?.icon?.let {
                val model = it.loadImageWithCrossfade()
                AsyncImage(
                    model = model,
                    contentDescription = null,
                    modifier = Modifier.size(46.dp, 52.dp)
                )
            }
            // The title text is likewise left out if the rank item or its title is null.
            uiState.value?.title?.let {
                Text(
                    text = it,
                    color = Color.White,
                    fontSize = resolveFontSize(14.sp),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
    // The divider's own color is transparent, so the visible 1.5 dp line is the primary brush
    // painted as a background. Padding comes first, so the brush covers only the line and not the
    // vertical gap.
    HorizontalDivider(
        modifier = Modifier
            .padding(vertical = Dimensions.size2)
            .background(
                brush = AppBrushes.primary(),
                shape = RoundedCornerShape(Dimensions.size2)
            ),
        thickness = 1.5.dp,
        color = Color.Transparent
    )
}
