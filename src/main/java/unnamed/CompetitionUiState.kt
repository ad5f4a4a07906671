/*
 * Holds the immutable UI state for a competition view: sport and region labels, the competition
 * list and current selection, separate loading states for the page and the tab, the chosen CMS
 * section, and the content for each section: events, market chips, outrights with expansion maps
 * keyed by string, price boosts, statistics HTML and bet-builder models. Every field has a
 * default, so an empty state needs no arguments, and changes are made by copying.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults mark an unset state: sportId is -1, strings and lists are empty, the page starts in
 * Loading while the tab starts Idle, and both section types start at Events.
 */
data class CompetitionUiState(
    val sportName: String = "",
    val regionName: String = "",
    val sportId: Int = -1,
    val competitions: ListSlice<CompetitionUi> = persistentListOf(),
    val selectedCompetition: CompetitionUi? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val tabLoadingState: LoadingState = LoadingState.Idle,
    val language: String = "",
    val selectedSectionType: CmsCompetition.SectionType = CmsCompetition.SectionType.Events,
    val lastSelectedSectionType: CmsCompetition.SectionType = CmsCompetition.SectionType.Events,
    val cmsCompetition: CmsCompetition? = null,
    val competitionEvents: ListSlice<EventsDateGroup> = persistentListOf(),
    val competitionEventMarkets: ListSlice<ChipModel> = persistentListOf(),
    val selectedCompetitionEventMarket: ChipModel = ChipModel(),
    val outrightsModels: ListSlice<CompetitionEventsOutrightsEvent> = persistentListOf(),
    val outrightsEventExpandedStateMap: ImmutableMap<String, Boolean> = persistentMapOf(),
    val outrightsMarketsExpandedStateMap: ImmutableMap<String, Boolean> = persistentMapOf(),
    val priceBoostsEvents: ListSlice<ExpandableSectionUiModel> = persistentListOf(),
    val statisticsHtml: String = "",
    val betBuilderReadyUiModels: ListSlice<BetBuilderReadyUiModel> = persistentListOf()
)
