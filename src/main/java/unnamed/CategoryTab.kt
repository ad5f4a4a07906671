/*
 * Tab kinds as a closed hierarchy: singleton objects carry neither title nor subtitle, the
 * single-argument classes carry only a title, and the two-argument classes carry both.
 */
package unnamed

sealed class CategoryTab(val title: String?, val subtitle: String?) {
    /**
     * Every object passes null for both fields, so code reading title or subtitle must handle
     * null.
     */
    data object Empty : CategoryTab(null, null)
    data object All : CategoryTab(null, null)
    data object Outrights : CategoryTab(null, null)
    data object Home : CategoryTab(null, null)
    class SportCategory(title: String) : CategoryTab(title, null)
    class CompetitionCategory(title: String) : CategoryTab(title, null)
    class EventCategory(title: String) : CategoryTab(title, null)
    class TeamCategory(title: String) : CategoryTab(title, null)
    class TournamentCategory(title: String) : CategoryTab(title, null)
    class CountryCategory(title: String) : CategoryTab(title, null)
    class ChampionshipCategory(title: String) : CategoryTab(title, null)
    /**
     * This and the next three classes are the only kinds whose subtitle is non-null.
     */
    class GroupCategory(title: String, subtitle: String) : CategoryTab(title, subtitle)
    class SpecialCategory(title: String, subtitle: String) : CategoryTab(title, subtitle)
    class DetailedCategory(title: String, subtitle: String) : CategoryTab(title, subtitle)
    class SubtitledCategory(title: String, subtitle: String) : CategoryTab(title, subtitle)

    data object Virtuals : CategoryTab(null, null)
    data object VirtualsMatchday : CategoryTab(null, null)
}
