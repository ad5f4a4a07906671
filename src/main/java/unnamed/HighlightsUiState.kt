package unnamed

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The home's highlights section: its sport chips (my coupons first), the selected sport's events and
 * their market chips, and the player's coupons while logged in.
 */
data class HighlightsUiState(
    val languageCode: String = "",
    val isLoggedIn: Boolean = false,
    val myCoupons: PersistentList<MyCouponModel> = persistentListOf(),
    val isSportChipsExpanded: Boolean = false,
    val isMarketChipsExpanded: Boolean = false,
    val sportChips: List<ChipModel> = emptyList(),
    val selectedSportChip: ChipModel = ChipModel(),
    val marketChips: PersistentList<ChipModel> = persistentListOf(),
    val selectedMarketChip: ChipModel = ChipModel(),
    val events: PersistentList<EventUiModel> = persistentListOf(),
    val loadState: LoadingState = LoadingState.Loading,
) {
    /**
     * My coupons, then the sports the section offers, then bet lock when the CMS gives its wording.
     */
    fun buildSportChips(resources: AppSettings, wording: BetLockWordingModel): List<ChipModel> =
        listOf(
            defaultChip(resources),
            ChipModel(id = Sport.Football.sportId.toString(), name = resources.getString(R.string.Q6), isSportIcon = true),
            ChipModel(id = Sport.Basketball.sportId.toString(), name = resources.getString(R.string.M6), isSportIcon = true),
            ChipModel(id = Sport.Tennis.sportId.toString(), name = resources.getString(R.string.Y6), isSportIcon = true),
        ).let { chips -> if (wording != BetLockWordingModel()) chips + ColorResolver.emptyChip(resources) else chips }
}

/** The highlights' my coupons chip, which shows the player's coupons instead of events. */
fun defaultChip(resources: AppSettings): ChipModel =
    ChipModel(id = "MY_COUPONS_CHIP_ID", name = resources.getString(R.string.my_coupons_chip_name))
