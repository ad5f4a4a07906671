package unnamed

import kotlinx.collections.immutable.persistentListOf

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel

/**
 * Every field has a default, so SportUiState() can be built with no arguments. The popular and
 * bet-lock sections start as Loading, and the other load states start as Idle (loadingState, the
 * page's own: its sections' chips). couponId and
 * sportId start as empty strings.
 */
data class SportUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val chips: ListSlice<ChipModel> = persistentListOf(),
    val selectedChip: ChipModel = ChipModel(),
    val items: ListSlice<CarouselEventCardModel> = persistentListOf(),
    val cmsCardItems: EventCardModel = EventCardModel(),
    val eventCardLoadingState: LoadingState = LoadingState.Idle,
    val popularEvents: ListSlice<CouponModel> = persistentListOf(),
    val betLockEvents: ListSlice<EventUiModel> = persistentListOf(),
    val popularEventsLoadingState: LoadingState = LoadingState.Loading,
    val betLockEventsLoadingState: LoadingState = LoadingState.Loading,
    val competitionPageLoadingState: LoadingState = LoadingState.Idle,
    val competitionPageData: CompetitionPageData? = null,
    val selectedCompetitions: ListSlice<String> = persistentListOf(),
    val sportSelectionScreenData: CompetitionPageData? = null,
    val myCouponEvents: ListSlice<CouponModel> = persistentListOf(),
    val selectedCouponChip: ChipModel = ChipModel(),
    val couponChips: ListSlice<ChipModel> = persistentListOf(),
    val couponList: ListSlice<MyCouponModel> = persistentListOf(),
    val couponsLoadingState: LoadingState = LoadingState.Idle,
    val popularBetsLoadingState: LoadingState = LoadingState.Idle,
    val loggedIn: Boolean = false,
    val couponId: String = "",
    val sportId: String = ""
)
