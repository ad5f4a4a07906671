/*
 * Holds the loyalty lobby screen's observable state for Jetpack Compose. Each field wraps its
 * value in a MutableState, or a NavigationState for the two event fields, so that writes to the
 * state trigger recomposition of the composables that read it. Flags, title, FAB, barcodes and the
 * tooltip walkthrough are changed in place rather than by copying the data class. The caller must
 * supply the three callbacks (next tooltip, close tooltip, pull to refresh), because they have no
 * defaults.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Default arguments are evaluated on each construction, so every instance gets its own state
 * holders and tooltip show flags instead of sharing them. The five default tooltips start hidden
 * at positionX 0.5, except the last, which sits at 0.85 with its pointer facing down. The first
 * tooltip has an empty body and hides its arrow. The sixth Tooltip argument is passed by position,
 * not by name. currentTooltipIndex starts as null.
 */
data class LoyaltyLobbyUiState(
	val isLoading: MutableState<Boolean> = mutableStateOf(value = false),
	val toolbarTitle: MutableState<LabelResolver> = mutableStateOf(value = StringResTextBuilder(ResourceIds.loyaltyLobbyTitle)),
	val bannedDate: MutableState<String?> = mutableStateOf(value = null),
	val missionUiState: MutableState<ComponentStyle?> = mutableStateOf(null),
	val hasDailyRewards: MutableState<Boolean> = mutableStateOf(value = false),
	val showFab: MutableState<Boolean> = mutableStateOf(value = false),
	val fabType: MutableState<LoyaltyFabType> = mutableStateOf(value = LoyaltyFabType.Default),
	val deeplinkEvent: NavigationState<String> = NavigationState(),
	val navigateEvent: NavigationState<String> = NavigationState(),
	val currentDestination: MutableState<String?> = mutableStateOf(value = null),
	val loyaltyTiersCard: MutableState<LoyaltyCoreUiState?> = mutableStateOf(value = null),
	val showRedemptionInfo: MutableState<Boolean> = mutableStateOf(value = false),
	val barcodes: MutableState<List<MissionsBarcodesUiItem>> = mutableStateOf(emptyList()),
	val showMissionsBarcodes: MutableState<Boolean> = mutableStateOf(false),
	val onDrawRect: MutableState<GeometryRect?> = mutableStateOf(null),
	val currentTooltipIndex: MutableState<Int?> = mutableStateOf(null),
	val tooltips: List<Tooltip> = listOf(
		Tooltip(
			show = mutableStateOf(false),
			title = StringResTextBuilder(ResourceIds.loyaltyTooltipFirstTitle),
			body = EmptyTextBuilder,
			pointerDown = false,
			hideArrow = true,
			0,
			positionX = 0.5f
		),
		Tooltip(
			show = mutableStateOf(false),
			title = StringResTextBuilder(ResourceIds.loyaltyTooltipSecondTitle),
			body = StringResTextBuilder(ResourceIds.loyaltyTooltipSecondBody),
			pointerDown = false,
			hideArrow = false,
			0,
			positionX = 0.5f
		),
		Tooltip(
			show = mutableStateOf(false),
			title = StringResTextBuilder(ResourceIds.loyaltyTooltipThirdTitle),
			body = StringResTextBuilder(ResourceIds.loyaltyTooltipThirdBody),
			pointerDown = false,
			hideArrow = false,
			0,
			positionX = 0.5f
		),
		Tooltip(
			show = mutableStateOf(false),
			title = StringResTextBuilder(ResourceIds.loyaltyTooltipFourthTitle),
			body = StringResTextBuilder(ResourceIds.loyaltyTooltipFourthBody),
			pointerDown = false,
			hideArrow = false,
			2,
			positionX = 0.5f
		),
		Tooltip(
			show = mutableStateOf(false),
			title = StringResTextBuilder(ResourceIds.loyaltyTooltipFifthTitle),
			body = StringResTextBuilder(ResourceIds.loyaltyTooltipFifthBody),
			pointerDown = true,
			hideArrow = false,
			0,
			positionX = 0.85f
		)
	),
	val scrollTarget: MutableState<Edge?> = mutableStateOf(null),
	val onNextTooltip: () -> Unit,
	val onCloseTooltip: () -> Unit,
	val onPullToRefresh: () -> Unit
)
