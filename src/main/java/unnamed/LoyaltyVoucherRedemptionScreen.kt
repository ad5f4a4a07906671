/*
 * Renders the voucher redemption screen from one RedemptionUiState, whose fields are mostly State
 * objects read where they are drawn. A pull-to-refresh box wraps a scrolling column with the
 * wallet amount, the info link, and either the "none" text or a pager of voucher amounts with the
 * create button, followed by the created-voucher result and the failure text. Page changes go back
 * through onPageSelected. Closing a created voucher calls onAffordableRewardChanged. Two dialogs
 * sit outside the refresh box: the info popup driven by popupState, and a two-step tutorial
 * tooltip.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/** The create-voucher button's colour (LoyaltyCreateVoucherButton). */
val LoyaltyButtonColor = Color(0xFF27E2CC)

/**
 * Redeeming the member's euros into a voucher (MyVouchersRoute): their euros over the tier's background, a pager of
 * the voucher amounts they cover ([onPageSelected] picks one), what stays after it, and the button that creates it;
 * then the voucher made (with the way to my rewards, closed to pick again), a failure, or that no voucher is affordable. The info button
 * opens the redemption info, and the tutorial's tooltips show over it once.
 */
@Composable
fun renderVoucherRedemptionScreen(
    state: State<RedemptionUiState>,
    onCreatedVoucherClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onPageSelected: (Int) -> Unit,
    onMyRewardsClicked: (LoyaltyRoute) -> Unit,
    onAffordableRewardChanged: () -> Unit,
) {
    val uiState = state.value
    // The refresh indicator follows uiState.loading, and a pull calls uiState.onPullToRefresh.
    AdvancedPullToRefreshBox(isRefreshing = uiState.loading, onRefresh = uiState.onPullToRefresh) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Dimensions.size16),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size16),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val voucherState = uiState.voucherState.value
            // The tier background is drawn only while tierTheme holds a pair. Its second element
            // is the colour, painted in the card shape. The thenIf condition guards the !!.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .thenIf(uiState.tierTheme.value != null) { background(uiState.tierTheme.value!!.second, StoreTheme.shapes.card) }
                    .padding(Dimensions.size16),
            ) {
                // With no voucherState yet, the wallet line is formatted with an empty string.
                Text(
                    text = stringResource(R.string.voucher_redemption_wallet, voucherState?.walletAmountText.orEmpty()),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Text(
                text = stringResource(R.string.voucher_redemption_info),
                modifier = Modifier.clickable { onInfoClicked() },
                color = ColorPalette.accent,
            )
            val vouchers = voucherState?.vouchers.orEmpty()
            // The "none" text shows when the list is empty or whenever the emptyVouchers signal
            // holds any value, so it can appear together with the pager.
            if (vouchers.isEmpty() || uiState.emptyVouchers.signal.value != null) {
                Text(stringResource(R.string.voucher_redemption_none), textAlign = TextAlign.Center)
            }
            if (vouchers.isNotEmpty()) {
                // The page count lambda reads vouchers.size, so the pager follows the current list
                // length.
                val pagerState = rememberPagerState(pageCount = { vouchers.size })
                // The effect restarts on every page change and also runs on first composition with
                // page 0, so the initial selection is reported too.
                LaunchedEffect(pagerState.currentPage) { onPageSelected(pagerState.currentPage) }
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                    Text(
                        text = vouchers[page].formatAmountWithSymbolSide(false),
                        modifier = Modifier.fillMaxWidth().padding(Dimensions.size16),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
                Text(stringResource(R.string.voucher_redemption_remaining, voucherState?.remainingAmountText.orEmpty()))
                // A null voucherState or a false flag hides the scratch message.
                if (voucherState?.showScratchMessage?.value == true) Text(stringResource(R.string.voucher_redemption_scratch))
                LoyaltyCreateVoucherButton(onCreateVoucherClicked = onCreatedVoucherClicked)
            }
            // This block shows only while voucherText is non-null; the amount fills the "created"
            // string's argument.
            uiState.voucherText.value?.let { amount ->
                Text(stringResource(R.string.voucher_redemption_created, amount), textAlign = TextAlign.Center)
                Text(
                    text = stringResource(ResourceIds.loyaltyMyRewardsTitle),
                    modifier = Modifier.clickable { onMyRewardsClicked(LoyaltyRoute.MyRewardsRoute) },
                    color = ColorPalette.accent,
                )
                // Closing the voucher made shows what the member's euros still cover.
                TextButton(onAffordableRewardChanged) { Text(stringResource(R.string.loyalty_tooltip_close)) }
            }
            // The failure text is independent of the blocks above and can show alongside them.
            if (uiState.voucherFailed.value) Text(stringResource(R.string.voucher_redemption_failed), textAlign = TextAlign.Center)
        }
    }
    // This composable both reads and writes popupState: dismissing the dialog or pressing close
    // sets it back to false.
    if (uiState.popupState.value) {
        AlertDialog(
            onDismissRequest = { uiState.popupState.value = false },
            confirmButton = { TextButton({ uiState.popupState.value = false }) { Text(stringResource(R.string.loyalty_tooltip_close)) } },
            text = { Text(stringResource(R.string.voucher_redemption_info_text)) },
        )
    }
    // The tutorial step takes priority. While tutorialTooltip is visible, the first text shows and
    // its Next button calls onShowTooltip. Otherwise the second text shows with Close calling
    // onCloseTooltip. Dismissing outside the dialog always calls onCloseTooltip, even on the first
    // step.
    if (uiState.tutorialTooltip.visible.value || uiState.tooltip.visible.value) {
        val first = uiState.tutorialTooltip.visible.value
        AlertDialog(
            onDismissRequest = uiState.onCloseTooltip,
            confirmButton = {
                TextButton(if (first) uiState.onShowTooltip else uiState.onCloseTooltip) {
                    Text(stringResource(if (first) R.string.loyalty_tooltip_next else R.string.loyalty_tooltip_close))
                }
            },
            text = { Text(stringResource(if (first) R.string.voucher_redemption_tutorial_first else R.string.voucher_redemption_tutorial_second)) },
        )
    }
}
