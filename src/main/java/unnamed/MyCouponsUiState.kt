/*
 * Gathers what the coupons screen draws: loading state, selected tournaments, the coupon shown,
 * sport chips, search and edit text, filtered regions, screen mode and dialog flags. The defaults
 * describe an idle screen with nothing selected and no dialog open.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.collections.immutable.ImmutableList

data class MyCouponsUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val selectedTournaments: ImmutableList<String> = emptyPersistentList(),
    val myCouponModel: MyCouponModel = MyCouponModel(-1),
    val selectedSportChip: ChipModel = ChipModel(),
    val sportChips: ImmutableList<ChipModel> = emptyPersistentList(),
    val searchTerm: String = "",
    val editedName: String = "",
    val filteredRegions: ImmutableList<Region> = emptyPersistentList(),
    val screenMode: ScreenMode? = null,
    val presentInformationalSection: Boolean = false,
    val showMaximumTournamentsReachedDialog: Boolean = false,
    val showDeleteConfirmationDialogDialog: Boolean = false,
)
