/*
 * Immutable state for a screen holding coupons, menu sections, virtuals and the selected language,
 * plus the callback that receives its events; onEvent is the only field without a default, so it
 * alone must be passed.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreenUiEvent

/**
 * A fresh instance starts loading, collapsed, logged out, with empty lists and default menu
 * sections.
 */
data class AllScreenUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val myCouponsExpandedState: Boolean = false,
    val myCouponsViewMoreExpandedState: Boolean = false,
    val loggedIn: Boolean = false,
    val couponList: ListSlice<MyCouponModel> = persistentListOf(),
    val menuSections: MenuSectionsModel = MenuSectionsModel(
        primaryMenuSection = MenuSectionUi(),
        quickLinksMenuSection = MenuSectionUi(),
        statsMenuSection = MenuSectionUi(),
        supportMenuSection = MenuSectionUi(),
        companyMenuSection = MenuSectionUi(),
        sections = listOf()
    ),
    val selectedLanguage: String = "",
    val virtualsList: ListSlice<AllSportUi> = persistentListOf(),
    val onEvent: (AllScreenUiEvent) -> Unit,
)
