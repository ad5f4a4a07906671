/*
 * Defines the closed set of events a competition screen can raise, from initial input and section
 * or competition changes to expand toggles, market chip selection and data fetches. Because the
 * class is sealed, a when over it can cover every case without an else branch.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition

import unnamed.ChipModel
import unnamed.CmsCompetition
import unnamed.CompetitionScreenInput

sealed class CompetitionEvent {
    data class Init(val input: CompetitionScreenInput) : CompetitionEvent()

    data class OnSectionChange(val sections: List<CmsCompetition.Section>, val competitionId: String, val sportId: Int, val type: CmsCompetition.SectionType) : CompetitionEvent()

    /**
     * A data object carries no payload, so one shared instance serves every unsubscribe request.
     */
    data object UnsubscribeEvents : CompetitionEvent()

    data class OnCompetitionChange(val sportId: Int, val competitionId: String) : CompetitionEvent()
    data class OnOutrightsEventExpanded(val eventId: String) : CompetitionEvent()
    data class OnOutrightsMarketExpanded(
        val eventId: String,
        val marketId: String
    ) : CompetitionEvent()

    data class OnPriceBoostExpandedChange(val id: String, val isExpanded: Boolean) : CompetitionEvent()

    data class OnEventsMarketChange(val selectedMarketChip: ChipModel) : CompetitionEvent()

    /**
     * firstTimeSelectedType is nullable while type is required, so a handler must treat an absent
     * first-time type separately from the section type to load.
     */
    data class FetchData(
        val competitionId: String,
        val sportId: Int,
        val firstTimeSelectedType: CmsCompetition.SectionType?,
        val type: CmsCompetition.SectionType
    ) : CompetitionEvent()
}
