/*
 * Routes a special-competition page's UI events to per-section use cases and merges their results
 * into one ViewState flow. Each use case reads the current state through uiState.value and reports
 * a whole new ViewState, which replaces mutableState's value. Selecting a section loads the
 * event-cards use case together with that section's use case. Switching tournament cancels every
 * section use case before loading the new one, and Reset also cancels event cards. A coroutine
 * started at construction watches the user account and rewrites the shared footer state.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.special_competition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppFooterManager
import unnamed.AzMenuModelManager
import unnamed.BetBuilderReadyUseCase
import unnamed.CompetitionSections.Outcome
import unnamed.CompetitionSections.OutcomeType
import unnamed.DateFormat
import unnamed.EventCardsUseCase
import unnamed.EventsUseCase
import unnamed.FooterState
import unnamed.LanguageSettings
import unnamed.OutrightsUseCase
import unnamed.ParticipantInfo
import unnamed.PriceBoostsUseCase
import unnamed.PromotionsUseCase
import unnamed.StatisticsUseCase
import unnamed.UseCase
import unnamed.UserAccountProvider
import unnamed.ViewState
import unnamed.copyWithOutcomeType
import unnamed.format

class SpecialCompetitionViewModel(
    private val eventCardsUseCase: EventCardsUseCase,
    eventsUseCase: EventsUseCase,
    outrightsUseCase: OutrightsUseCase,
    priceBoostsUseCase: PriceBoostsUseCase,
    promotionsUseCase: PromotionsUseCase,
    statisticsUseCase: StatisticsUseCase,
    betBuilderReadyUseCase: BetBuilderReadyUseCase,
    languageUseCase: LanguageSettings,
    appFooterManager: AppFooterManager,
    userAccountProvider: UserAccountProvider,
    private val azMenuModelManager: AzMenuModelManager,
) : ViewModel() {
    /**
     * eventCardsUseCase is not in this map, so cancelling useCasesByType.values leaves it running;
     * only Reset cancels it. Every OutcomeType key here is bound, so lookups by these keys never
     * fall back to null.
     */
    private val useCasesByType: Map<OutcomeType, UseCase> = mapOf(
        OutcomeType.Events to eventsUseCase,
        OutcomeType.Outrights to outrightsUseCase,
        OutcomeType.PriceBoosts to priceBoostsUseCase,
        OutcomeType.Promotions to promotionsUseCase,
        OutcomeType.Statistics to statisticsUseCase,
        OutcomeType.BetBuilderReady to betBuilderReadyUseCase,
    )

    /**
     * The language code is read once here; later reads such as the footer date formatting use this
     * stored value.
     */
    private val mutableState = MutableStateFlow(
        ViewState(language = languageUseCase.languageCode()))
    val uiState: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * Exposed directly from the manager, and handleFooter writes back into that same manager.
     */
    val footerState: StateFlow<FooterState?> = appFooterManager.footerState

    init {
        // Runs after the property initializers above, so mutableState already exists when
        // handleFooter reads uiState.value.language.
        handleFooter(userAccountProvider, appFooterManager)
    }

    /**
     * Spaces become underscores before formatting, e.g. "Team A" is passed on as "Team_A".
     */
    fun formatParticipantName(participantName: String): String {
        val replace = participantName.replace(' ', '_')
        return azMenuModelManager.format(replace)
    }

    fun handleEvent(event: SpecialCompetitionEvent) {
        when (event) {
            is SpecialCompetitionEvent.SelectSection -> {
                // With no explicit selection the default type is loaded and selectedOutcomeType in
                // the state is left as it was; otherwise the chosen type is written to state
                // before loading.
                val outcomeType = if (event.selectedType == null) {
                    event.defaultType
                } else {
                    mutableState.update {
                        uiState.value.copy(selectedOutcomeType = event.selectedType!!)
                    }
                    event.selectedType!!
                }
                // Takes the first section whose type matches, or null when none does; null is
                // still passed to the use cases.
                val selectedTournament: Outcome? =
                    event.sections.find { it.type == outcomeType }
                // Event cards load first, then the section's use case. Nothing is cancelled on
                // this path, and it is the only caller that forwards shouldShowRefreshing.
                loadSection(
                    selectedTournament,
                    listOf(
                        eventCardsUseCase, useCasesByType[outcomeType]
                    ),
                    event.tournamentId,
                    event.sportId,
                    event.page,
                    event.betRadarId,
                    event.shouldShowRefreshing,
                )

            }

            is SpecialCompetitionEvent.SelectTournament -> {
                // Choosing the type that is already selected does nothing: no state change, no
                // cancel and no reload.
                if (event.outcomeType != uiState.value.selectedType) {
                    mutableState.update {
                        uiState.value.copyWithOutcomeType(event.outcomeType)
                    }

                    // Cancellation must come before loadSection, or the use case about to load
                    // would be cancelled too; event cards are untouched here.
                    cancelUseCases(useCasesByType.values)

                    val selectedTournament: Outcome? =
                        event.sections.find { it.type == event.outcomeType }
                    // Only the newly selected section's use case is loaded, and
                    // shouldShowRefreshing takes its default of false.
                    loadSection(
                        selectedTournament,
                        listOf(useCasesByType[event.outcomeType]),
                        event.tournamentId,
                        event.sportId,
                        event.page,
                        event.betRadarId,
                    )

                }
            }

            is SpecialCompetitionEvent.Events -> {
                // The is check narrows the map's UseCase to EventsUseCase so that query is
                // reachable; if the entry were of another type the event would be dropped
                // silently.
                val useCase =
                    useCasesByType.getOrElse(OutcomeType.Events) { null }
                if (useCase is EventsUseCase) {
                    useCase.query(event.request, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.Outrights -> {
                val useCase =
                    useCasesByType.getOrElse(OutcomeType.Outrights) { null }
                if (useCase is OutrightsUseCase) {
                    useCase.load(event.request, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.OutrightsPage -> {
                // Same narrowing as above, forwarding only the requested page to the outrights use
                // case.
                val useCase =
                    useCasesByType.getOrElse(OutcomeType.Outrights) { null }
                if (useCase is OutrightsUseCase) {
                    useCase.page(event.page, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.OutrightsFilter -> {
                val useCase =
                    useCasesByType.getOrElse(OutcomeType.Outrights) { null }
                if (useCase is OutrightsUseCase) {
                    useCase.filter(event.filter, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.PriceBoosts -> {
                val useCase =
                    useCasesByType.getOrElse(OutcomeType.PriceBoosts) { null }
                if (useCase is PriceBoostsUseCase) {
                    useCase.load(event.key, event.value, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.SwitchType -> when (uiState.value.selectedType) {
                // The filter goes to the use case of the currently selected type; for any other
                // type, or none, the event is ignored.
                OutcomeType.Outrights -> {
                    (useCasesByType.getOrElse(OutcomeType.Outrights) { null } as? OutrightsUseCase)?.filter(event.filter, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }

                OutcomeType.Events -> {
                    (useCasesByType.getOrElse(OutcomeType.Events) { null } as? EventsUseCase)?.filter(
                        event.filter, uiState.value
                    ) { newState ->
                        mutableState.update { newState }
                    }
                }

                // PriceBoosts takes the filter through query rather than filter.
                OutcomeType.PriceBoosts -> {
                    val useCase =
                        useCasesByType.getOrElse(OutcomeType.PriceBoosts) { null }
                    if (useCase is PriceBoostsUseCase) {
                        useCase.query(event.filter, uiState.value) { newState ->
                            mutableState.update { newState }
                        }
                    }
                }

                else -> {}
            }

            is SpecialCompetitionEvent.BetBuilder -> {
                val useCase = useCasesByType.getOrElse(OutcomeType.BetBuilderReady) { null }
                if (useCase is BetBuilderReadyUseCase) {
                    useCase.load(event.request, uiState.value) { newState ->
                        mutableState.update { newState }
                    }
                }
            }

            is SpecialCompetitionEvent.Reset -> {
                // Event cards are placed first, ahead of all section use cases, so this is the one
                // path that stops every use case this view model holds.
                cancelUseCases(listOf(eventCardsUseCase, *useCasesByType.values.toTypedArray()))
            }

            else -> {}
        }
    }


    /**
     * Each non-null use case receives viewModelScope, so its work ends when the view model is
     * cleared. The state getter is a lambda, so a use case sees the latest state when it calls it
     * rather than a snapshot taken now.
     */
    private fun loadSection(
        section: Outcome?,
        useCaseList: List<UseCase?>,
        tournamentId: String?,
        sportId: Int?,
        page: String?,
        betRadarId: String?,
        shouldShowRefreshing: Boolean = false
    ) {
        useCaseList.forEach {
            it?.load(
                viewModelScope,
                section,
                tournamentId,
                sportId,
                page,
                betRadarId,
                shouldShowRefreshing,
                { uiState.value },
                { newState ->
                    mutableState.update { newState }
                }
            )
        }
    }

    /**
     * Cancels in the collection's iteration order; the collection is not filtered, so it may
     * include use cases that never loaded.
     */
    private fun cancelUseCases(useCases: Collection<UseCase>) {
        useCases.forEach { it.cancel() }
    }

    // Keeps the footer's participant line in sync with the account's formatted date.
    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: AppFooterManager,
    ) {
        // collect suspends for as long as the account flow emits, so this coroutine lives until
        // viewModelScope is cancelled.
        viewModelScope.launch {
            userAccountProvider.userAccount.onEach { account ->

                val existingFooterState: FooterState? = appFooterManager.footerState.value
                // The footer's current participant name is compared with the freshly formatted
                // date; when they match, nothing is written.
                val participantName: String? = existingFooterState?.participant?.name
                // Reformats the account's date from one DateFormat pattern to another in the
                // current language; if formatting yields null, the empty string is used, so an
                // unparsable date clears the value instead of failing.
                val localizedDate: String = account.participant.date.format(
                    DateFormat.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                    DateFormat.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                    uiState.value.language) ?: ""
                // Skipping the equal case avoids writing an identical footer state back on every
                // account emission.
                if (participantName == localizedDate) {
                    return@onEach
                }
                // With no current footer state, a default FooterState carrying the account's
                // participant is written.
                appFooterManager.update(
                    (appFooterManager.footerState.value ?: FooterState()).copy(participant = ParticipantInfo(account.participant.id, localizedDate, account.participant.description)))
            }.collect()
        }
    }

}
