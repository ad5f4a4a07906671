/*
 * Converts CMS tournament configuration responses, keyed by tournament id, into CmsCompetition
 * models for one language. mapTournaments sends each entry through mapTournament, which builds the
 * ordered sections with mapTab and localizeTitle, and the theme with mapTheme. Every color string
 * in the theme passes through parseColor. The mapper keeps no state, so the same input always
 * gives the same output.
 */
package unnamed

import android.graphics.Color
import gr.dorberen.network_service.model.cms_models.TournamentConfigApiResponse

class TournamentConfigMapper {
    fun mapTournaments(language: String, apiResponse: Map<String, TournamentConfigApiResponse>): Map<String, CmsCompetition> {
        // The map key, bound here under the name it, becomes the tournament id, and the result
        // keeps the same keys.
        return apiResponse.mapValues { (it, competition) ->
            mapTournament(competition, it, language)
        }
    }

    private fun mapTournament(response: TournamentConfigApiResponse, tournamentId: String, language: String): CmsCompetition {
        val betRadarId = response.betRadarId
        // The icon becomes null when it is empty or when the key is DEFAULT, so a "DEFAULT" entry
        // with a non-empty icon still gets no imageUrl.
        val brandedIcon = response.icon.takeIf { it.isNotEmpty() && tournamentId != DEFAULT_TOURNAMENT }
        val tabs = response.tabs
        // Sections follow the order in tabs.sections. Unknown names and absent tabs are dropped, and
        // statistics is dropped without a betRadarId. Repeated names give repeated sections.
        val sections = tabs.sections.mapNotNull {
            // Names must match exactly and are case-sensitive, so "Events" or "price_boosts" falls
            // to else and is dropped.
            when (it) {
                "events" -> tabs.events?.mapTab(
                    CmsCompetition.SectionType.Events,
                    language
                )

                "outrights" -> tabs.outrights?.mapTab(
                    CmsCompetition.SectionType.Outrights,
                    language
                )

                "priceBoosts" -> tabs.priceBoosts?.mapTab(
                    CmsCompetition.SectionType.PriceBoosts,
                    language
                )

                "statistics" -> tabs.statistics?.takeIf { betRadarId != null }?.mapTab(
                    CmsCompetition.SectionType.Statistics,
                    language
                )

                "betBuilderReady" -> tabs.betBuilderReady?.mapTab(
                    CmsCompetition.SectionType.BetBuilderReady,
                    language
                )

                else -> null
            }
        }
        // The theme is always built, whatever the sections hold.
        val theme = mapTheme(response.theme)
        return CmsCompetition(
            betRadarId = betRadarId,
            imageUrl = brandedIcon,
            sections = sections,
            theme = theme,
        )
    }

    private fun mapTheme(theme: TournamentConfigApiResponse.Theme): CmsCompetition.Theme {
        val chipsTheme = CmsCompetition.ChipsTheme(
            backgroundColor = theme.chips.backgroundColor.parseColor(),
            borderColor = theme.chips.borderColor.parseColor(),
            fontColor = theme.chips.fontColor.parseColor(),
            selectedBackgroundColor = theme.chips.selectedBackgroundColor.parseColor(),
            selectedBorderColor = theme.chips.selectedBorderColor.parseColor(),
            selectedFontColor = theme.chips.selectedFontColor.parseColor(),
        )
        val mainContentTheme = CmsCompetition.MainContentTheme(
            backgroundEnd = theme.mainContent.backgroundEnd.parseColor(),
            backgroundStart = theme.mainContent.backgroundStart.parseColor(),
            fontColor = theme.mainContent.fontColor.parseColor(),
        )
        val tabsTheme = CmsCompetition.TabsTheme(
            dividerColor = theme.tabs.dividerColor.parseColor(),
            fontColor = theme.tabs.fontColor.parseColor(),
            selectedDividerColor = theme.tabs.selectedDividerColor.parseColor(),
            selectedFontColor = theme.tabs.selectedFontColor.parseColor(),
        )
        return CmsCompetition.Theme(
            chips = chipsTheme,
            mainContent = mainContentTheme,
            tabs = tabsTheme,
        )
    }

    // Invalid color strings fall back to 0
    private fun String.parseColor(): Int {
        // The fallback 0 is a fully transparent color, so a value like "#12" or "red1" renders
        // invisibly rather than failing the mapping.
        return try {
            Color.parseColor(this)
        } catch (ex: Exception) {
            0
        }
    }

    /**
     * A missing pathName becomes an empty string, so every section has a non-null pathName.
     */
    private fun TournamentConfigApiResponse.Tab.mapTab(type: CmsCompetition.SectionType, language: String): CmsCompetition.Section {
        return CmsCompetition.Section(
            title = localizeTitle(title, language),
            pathName = pathName.orEmpty(),
            type = type
        )
    }

    private fun localizeTitle(title: TournamentConfigApiResponse.Title, language: String): String {
        // Only "el" and "en" pick a translation; any other language, such as "de", gives an empty
        // title, and so does a missing translation in the chosen language.
        return when (language) {
            "el" -> title.el.orEmpty()
            "en" -> title.en.orEmpty()
            else -> ""
        }
    }

    companion object {
        private const val DEFAULT_TOURNAMENT = "DEFAULT"
    }
}
