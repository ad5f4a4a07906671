package unnamed

import kotlinx.collections.immutable.persistentListOf

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel

/**
 * Every field has a default, so SportUiState() can be built with no arguments. The popular and
 * bet-lock sections start as Loading, and the other load states start as Idle. couponId and
 * sportId start as empty strings.
 */
internal data class SportUiState(
    val chips: ListSlice<ChipModel> = persistentListOf(),
    val selectedChip: ChipModel = ChipModel(),
    val items: ListSlice<CarouselEventCardModel> = persistentListOf(),
    val cmsCardItems: EventCardModel = EventCardModel(),
    val eventCardLoadingState: LoadState = LoadState.Idle,
    val popularEvents: ListSlice<CouponModel> = persistentListOf(),
    val betLockEvents: ListSlice<EventUiModel> = persistentListOf(),
    val popularEventsLoadingState: LoadState = LoadState.Loading,
    val betLockEventsLoadingState: LoadState = LoadState.Loading,
    val competitionPageLoadingState: LoadState = LoadState.Idle,
    val competitionPageData: BreadCrumbModel? = null,
    val selectedCompetitions: ListSlice<String> = persistentListOf(),
    val sportSelectionScreenData: BreadCrumbModel? = null,
    val myCouponEvents: ListSlice<CouponModel> = persistentListOf(),
    val selectedCouponChip: ChipModel = ChipModel(),
    val couponChips: ListSlice<ChipModel> = persistentListOf(),
    val couponList: ListSlice<MyCouponModel> = persistentListOf(),
    val couponsLoadingState: LoadState = LoadState.Idle,
    val popularBetsLoadingState: LoadState = LoadState.Idle,
    val loggedIn: Boolean = false,
    val couponId: String = "",
    val sportId: String = ""
)
