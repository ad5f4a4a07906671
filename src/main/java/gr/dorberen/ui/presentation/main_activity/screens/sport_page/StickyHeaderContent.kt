/*
 * Composes the sport screen's sticky header: an optional competition banner, a HeaderLayout wired
 * to tab, search, visibility and coupon callbacks, and, on the competitions section, a competition
 * display button. Header actions go back either as SportScreenViewModel events or through
 * onCouponAction with an id and a mode string. selectedTab and visibleFlag come from the caller
 * and are updated here.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.GeneralTheme
import unnamed.HeaderLayout
import unnamed.LoadingState
import unnamed.R
import unnamed.SportUiState
import unnamed.CompetitionBannerData
import unnamed.SpecialCompetitionBanner
import unnamed.HomeSection

private class StickyHeaderContent(
    private val banner: CompetitionBannerData?,
    private val modifier: Modifier,
    private val isVisible : Boolean,
    private val title: String?,
    private val model: SportScreenViewModel,
    private val onCouponAction: (String?, String) -> Unit,
    private val onCompetitionsChanged: (List<String>) -> Unit,
    private val theme: GeneralTheme,
    private val uiState: State<SportUiState>,
    private val screenType: State<HomeSection>,
    private val selectedTab: MutableIntState,
    private val visibleFlag: MutableState<Boolean>
)
{
    @Composable
    fun renderStickyHeader(stickyHeader: LazyItemScope, index: Int)
    {
        Column {
            // When banner is null, the column starts directly with the header.
            if (banner != null) {
                SpecialCompetitionBanner(banner)
            }
            val uiValue = uiState.getSportScreenState()

            val searchHint = stringResource(R.string.search_hint)
            val screenTypeValue = screenType.getScreenType()

            // HeaderLayout gets its arguments by position. The query and coupon callbacks both
            // take a String, so swapping them would still compile but would send search text as a
            // coupon id.
            HeaderLayout(modifier, isVisible,
                {
                    selectTab(selectedTab, it)
                },
                uiValue, title,
                {
                    onQueryChanged(model, it)
                },
                {
                    setVisibleFlag(visibleFlag)
                },
                searchHint,
                {
                    onCouponSelected(onCouponAction, model, it)
                },
                {
                    openEditMode(onCouponAction, model)
                },
                screenTypeValue
            )

            // The button shows only on the COMPETITIONS section and only while the competition
            // page is Idle or Loading, with the loader on only for Loading. Any other loading
            // state shows nothing below the header.
            if (screenType.getScreenType() == HomeSection.COMPETITIONS) {

                if (uiState.getSportScreenState().competitionPageLoadingState
                    == LoadingState.Idle || uiState.getSportScreenState().competitionPageLoadingState == LoadingState.Loading) {
                    showCompetitionDisplayButton(
                        competitionsInput = uiState.getSportScreenState().selectedCompetitions,
                        onSelectedCompetitionsChanged = onCompetitionsChanged,
                        color = theme.screenBackground,
                        showLoader = uiState.getSportScreenState().competitionPageLoadingState == LoadingState.Loading
                    )
                }

            }
        }

    }

    /**
     * Reports the selected coupon's id as a string, or null when no coupon is selected, together
     * with the EDIT_MODE mode string.
     */
    private fun openEditMode(onCouponAction: (String?, String) -> Unit, model: SportScreenViewModel) {
        val model = model.findSelectedCoupon()
        onCouponAction(model?.id?.toString(), "EDIT_MODE")
    }

    private fun selectTab(selectedTab: MutableIntState, it: Int) {
        selectedTab.setScrollIndex(it)
    }

    private fun onQueryChanged(model: SportScreenViewModel, it: String) {
        model.handleEvent(SportScreenEvent.QueryChanged(it))
    }

    /**
     * Called by the header's no-argument callback; it only ever sets the flag to true, never back
     * to false.
     */
    private fun setVisibleFlag(visible : MutableState<Boolean>)
    {
        visible.setBooleanValue(true)
    }

    // The placeholder id opens a new coupon instead of selecting an existing one
    private fun onCouponSelected(onCouponAction: (String?, String) -> Unit, model: SportScreenViewModel, it: String) {
        // Any other id is treated as an existing coupon and sent to the model as a CouponSelected
        // event. The placeholder id never reaches the model.
        if (it == "NEW_COUPON_ID") {
            onCouponAction(null, "ADD_MODE")
        } else {
            model.handleEvent(SportScreenEvent.CouponSelected(it))
        }
    }
}
