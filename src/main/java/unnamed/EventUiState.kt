package unnamed

import androidx.compose.runtime.mutableStateMapOf
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Represents the UI state for the Event Screen.
 *
 * This data class holds the information used to render the event details,
 * including team names, scores, betting markets, tournament information, and
 * various feature flags.
 *
 * @property loadingState The current state of data loading.
 * @property eventUiModel The data model for the event.
 * @property marketGroups A list of market groups available for the event.
 * @property markets The list of markets.
 * @property selectedMarketGroup The currently active market group chip.
 * @property liveTrackerModel UI model for the live score tracker widget.
 * @property hideExpandCollapse A lambda to determine if the "expand/collapse" action
 * should be hidden for a given [ChipModel].
 * @property expandAllMarkets Flag indicating whether all markets should be expanded by default.
 * @property shouldDisplayPopUpDialog Controls the visibility of a popup dialog.
 * @property competition The name of the competition the event belongs to.
 * @property competitionWithRegion The competition name including its region.
 * @property sportId The identifier for the sport.
 * @property sportDrilldownTagId The tag ID for the sport.
 * @property competitionDrilldownTagId The tag ID for the competition.
 * @property cmsCompetition The CMS entry for the competition.
 * @property tournamentId The identifier for the parent tournament.
 * @property homeTeamName The display name of the home team.
 * @property homeParticipantName The participant name of the home team.
 * @property awayTeamName The display name of the away team.
 * @property awayParticipantName The participant name of the away team.
 * @property eligibleForBetBuilder Flag indicating if the event is eligible for Bet Builder.
 * @property enableBetBuilderOdds Flag to enable the display of Bet Builder odds.
 * @property betBuilderToggleEnabled Flag to enable the Bet Builder toggle switch.
 * @property homeTeamScore The score for the home team, held in a [MutableStateFlow].
 * @property awayTeamScore The score for the away team, held in a [MutableStateFlow].
 * @property startDay The day the event starts.
 * @property startTime The time the event starts.
 * @property blurb A short descriptive paragraph about the event.
 * @property marketGroupsCollection The grouped markets for display.
 * @property marketGroupsChips A list of chips representing the available market groups.
 * @property tabButtonsModel The state and data for the tab buttons.
 * @property liveStreamingUiModel The state and data for the live streaming player.
 * @property priceBoostsList A list of price boosts available within this event.
 * @property navigateUp Callback to navigate to the previous screen.
 * @property onEventStarted Callback to be triggered when the event starts.
 * @property loggedIn Flag indicating whether the user is currently logged in.
 * @property expandedStateMap A map tracking expanded states by key; missing keys read as false.
 * @property marketGroupChanged Whether the last chip pick changed the selected market group.
 */
data class EventUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val eventUiModel: EventUiModel? = null,
    val marketGroups: List<MarketGroup> = listOf(),
    val markets: List<MarketUiModel> = mutableListOf(),
    val selectedMarketGroup: ChipModel = ChipModel(),
    val liveTrackerModel: LiveTrackerModel = LiveTrackerModel(),
    val hideExpandCollapse: (ChipModel) -> Boolean = { false },
    val expandAllMarkets: Boolean = true,
    val shouldDisplayPopUpDialog: Boolean = false,
    val competition: String = "",
    val competitionWithRegion: String = "",
    val sportId: Int = 0,
    val sportDrilldownTagId: Int = 0,
    val competitionDrilldownTagId: String = "",
    val cmsCompetition: CmsCompetition? = null,
    val tournamentId: String = "",
    val homeTeamName: String = "",
    val homeParticipantName: String = "",
    val awayTeamName: String = "",
    val awayParticipantName: String = "",
    val eligibleForBetBuilder: Boolean = false,
    val enableBetBuilderOdds: Boolean = false,
    val betBuilderToggleEnabled: Boolean = false,
    var homeTeamScore: MutableStateFlow<String> = MutableStateFlow(""),
    var awayTeamScore: MutableStateFlow<String> = MutableStateFlow(""),
    val startDay: String = "",
    val startTime: String = "",
    val blurb: String = "",
    val marketGroupsCollection: List<EventCollection> = listOf(),
    val marketGroupsChips: List<ChipModel> = listOf(),
    val tabButtonsModel: TabButtonsModel = TabButtonsModel(),
    val liveStreamingUiModel: LiveStreamingUiModel = LiveStreamingUiModel(),
    val priceBoostsList: List<PriceBoostsUiModel> = listOf(),
    val navigateUp: () -> Unit = {},
    val onEventStarted: () -> Unit = {},
    val loggedIn: Boolean = true,
    val expandedStateMap: Map<String, Boolean> =
        mutableStateMapOf<String, Boolean>().withDefault { false },
    val marketGroupChanged: Boolean = false,
)
