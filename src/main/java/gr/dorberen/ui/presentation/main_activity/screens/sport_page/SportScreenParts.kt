/*
 * Builds the sport page's parts from SportUiState and the callbacks its caller passes in, and
 * sends what the player does back to SportScreenViewModel. The header turns a chip tap into
 * BetLockEvent.SelectFilter. The competitions section hands region and competition checks to
 * selectRegion and selectCompetition, so the next SportUiState the view model emits redraws them.
 * The coupon chips and the edit button do no work here: they only call onMyCouponsClick with a
 * coupon id and a mode string. The plain section messages share one private text style.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.BetLockEvent
import unnamed.CompetitionBannerData
import unnamed.CompetitionsPage
import unnamed.GeneralTheme
import unnamed.GenericErrorMessage
import unnamed.HeaderLayout
import unnamed.HomeSection
import unnamed.R
import unnamed.SBTheme
import unnamed.SpecialCompetitionBanner
import unnamed.SportUiState
import unnamed.loadingPlaceholder

/**
 * The sport page's pinned header: the competition's banner when given, the sport's (or the store's) title, which opens
 * the sport selection, the sections' chips, and in the coupons section the coupons' chips with their edit button.
 */
@Composable
internal fun SportScreenHeader(
    modifier: Modifier,
    bannerData: CompetitionBannerData?,
    isOpapStore: Boolean,
    title: String,
    viewModel: SportScreenViewModel,
    uiState: SportUiState,
    colors: GeneralTheme,
    onMyCouponsClick: (String?, String?) -> Unit,
    onFilterSelected: (Int) -> Unit,
    onSportSelectionClick: () -> Unit,
) {
    // The caller's modifier goes to HeaderLayout, not to this column; the column only paints the
    // theme's screen background behind the banner and the header.
    Column(modifier = Modifier.background(colors.screenBackground)) {
        // The banner is drawn above the header only when bannerData is non-null; otherwise the
        // header starts at the top.
        bannerData?.let { SpecialCompetitionBanner(it) }
        // In the store the title is not clickable, so onSportSelectionClick is only reached
        // outside it. The Int that HeaderLayout reports through onStickyHeightChanged goes
        // straight to onFilterSelected. Coupon chips other than the placeholder do nothing here,
        // and the edit button passes the id of uiState.selectedCouponChip with "EDIT_MODE". The
        // coupons section is flagged only while the selected chip's id is "COUPONS", the id
        // SportScreenViewModel gives that default chip.
        HeaderLayout(
            modifier = modifier,
            isClickable = !isOpapStore,
            onStickyHeightChanged = onFilterSelected,
            uiState = uiState,
            headerTitleName = title,
            onSelected = { viewModel.handleEvent(BetLockEvent.SelectFilter(it)) },
            onDropDownPressed = onSportSelectionClick,
            testTag = "sportPageChips",
            // The placeholder id opens a new coupon instead of selecting an existing one
            onCouponChipSelected = { if (it == "NEW_COUPON_ID") onMyCouponsClick(null, "ADD_MODE") },
            onEditCouponClick = { onMyCouponsClick(uiState.selectedCouponChip.id, "EDIT_MODE") },
            selectedSection = if (uiState.selectedChip.id == "COUPONS") HomeSection.COUPONS else null,
        )
    }
}

/** The competitions section: the sport's regions with their competitions, to open one or check several. */
@Composable
internal fun SportCompetitions(
    viewModel: SportScreenViewModel,
    uiState: SportUiState,
    navigateToRegionCompetitionsScreen: (String) -> Unit,
    navigateToCompetitionScreen: (String, String) -> Unit,
) {
    // A check calls the view model, which rewrites the tree's isSelected flags, and the new tree
    // comes back here as regionTree. A null competition name is passed on as an empty string.
    CompetitionsPage(
        regionTree = uiState.competitionPageData,
        loadingState = uiState.competitionPageLoadingState,
        navigateToRegionCompetitionsScreen = navigateToRegionCompetitionsScreen,
        navigateToCompetitionScreen = { id, name -> navigateToCompetitionScreen(id, name.orEmpty()) },
        onRegionChecked = viewModel::selectRegion,
        onCompetitionChecked = viewModel::selectCompetition,
        getRegionFlagUrl = viewModel::getRegionFlagUrl,
    )
}

/** The coupons section's call to log in or register. */
@Composable
internal fun LoginPrompt(onLoginClicked: () -> Unit, onRegisterClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The prompt text sits above the two buttons, all centered by the column.
        Text(text = stringResource(R.string.sport_page_login_prompt), style = SBTheme.typography.body, color = SBTheme.colors.textPrimary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Login and register only call back; where they lead is up to the caller.
            TextButton(onClick = onLoginClicked) { Text(stringResource(R.string.sport_page_login)) }
            TextButton(onClick = onRegisterClicked) { Text(stringResource(R.string.sport_page_register)) }
        }
    }
}

/** A section's events while they load. */
@Composable
internal fun EventsLoadingPlaceholder(sportId: String) {
    // A fixed 150dp block, full width less 16dp on each side, drawn by loadingPlaceholder(true).
    Box(modifier = Modifier.height(150.dp).fillMaxWidth().padding(horizontal = 16.dp).loadingPlaceholder(true))
}

/**
 * Shown when the coupons section has nothing to list; it and NoOpenCouponsMessage differ only in
 * their text.
 */
@Composable
internal fun NoCouponsMessage() = SectionMessage(stringResource(R.string.sport_page_no_coupons))

@Composable
internal fun NoOpenCouponsMessage() = SectionMessage(stringResource(R.string.sport_page_no_open_coupons))

/** A section that failed to load. */
@Composable
internal fun ErrorMessage(colors: GeneralTheme) {
    // Takes its color from the passed GeneralTheme, unlike SectionMessage, which reads SBTheme.
    GenericErrorMessage(modifier = Modifier.fillMaxWidth().padding(16.dp), color = colors.genericTextColor)
}

@Composable
private fun SectionMessage(text: String) {
    // Full width with 16dp padding, in SBTheme's body style and primary text color.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = SBTheme.typography.body,
        color = SBTheme.colors.textPrimary,
    )
}
