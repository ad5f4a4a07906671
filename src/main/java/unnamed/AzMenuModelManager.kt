/*
 * Answers lookups against a menu model of sports, their regions and those regions' tournaments,
 * and builds image URLs and labels from an assets configuration. Assigning assetsConfig copies its
 * CDN base URLs into private fields, and the URL getters read only those fields. Until a
 * configuration is assigned, the fields are empty and both URL getters return null. Tournament
 * lookups walk sport, then region, then tournament, and return the first match.
 * withTournamentNames uses getTournamentLabel to rename list items in place.
 */
package unnamed

class AzMenuModelManager {

    var menuModel: AzMenu = AzMenu(emptyList())

    private var chipImageBaseUrl: String = ""

    private var iconBaseUrl: String = ""

    private var logoBaseUrl: String = ""

    private var classImageBaseUrl: String = ""

    /**
     *  Holds default values until a configuration is set.
     */
    var assetsConfig: AssetsConfiguration = AssetsConfiguration()
        set(value) {
            // Each assignment refreshes all four cached base URLs at once; a null value in the
            // configuration becomes an empty string, which the URL getters treat as having no URL.
            field = value
            chipImageBaseUrl = field.cdnSportAssetsBaseUrl.orEmpty()
            iconBaseUrl = field.cdnContentSportAssetsBaseUrl.orEmpty()
            logoBaseUrl = field.cdnSportParticipantsAssetsBaseUrl.orEmpty()
            classImageBaseUrl = field.cdnCategoryAssetsBaseUrl.orEmpty()
        }

    fun getClassImageUrl(classId: String): String? {
        // The check is on the base URL, not the built string: with an empty base the result is
        // null for any id, while base "b/" and id "7" gives "b/7.png".
        return "$classImageBaseUrl$classId.png".emptyOrBlankToNull()
            .takeIf { classImageBaseUrl.isNotEmpty() }
    }

    fun getChipImageUrl(chipId: String): String? {
        return "$chipImageBaseUrl$chipId.png".emptyOrBlankToNull()
            .takeIf { chipImageBaseUrl.isNotEmpty() }
    }

    fun getBetBuilderLabel(preSelectedMarketCollection: String): String {
        // Only this exact value yields the configured id; any other value, or an unset id, gives
        // an empty string.
        return if (preSelectedMarketCollection == "BET_BUILDER_READY") {
            assetsConfig.marketCollectionIds?.betBuilderReadyId.orEmpty()
        } else {
            ""
        }
    }

    fun getTournamentLabel(sportId: String, tournamentId: String): String {
        // The return inside forEach leaves the whole function, so the first region holding the
        // tournament wins: region "North" and tournament "Cup" give "North - Cup", while an empty
        // region name gives just "Cup".
        menuModel.sports
            .find { it.sportId == sportId }
            ?.regions
            ?.forEach { region ->
                region.tournaments
                    .find { tournament -> tournament.id == tournamentId }
                    ?.let { tournament ->
                        // The region prefix is only used when the region has a name
                        return (region.name + " - " + tournament.name)
                            .takeIf { region.name.isNotEmpty() } ?: tournament.name
                    }
            }
        // Reached when the sport or tournament is absent; withTournamentNames treats this empty
        // result as no label.
        return ""
    }

    fun getSportRegions(sportId: String): List<Region> {
        return menuModel.sports
            .firstOrNull { sport -> sport.sportId == sportId }
            ?.regions.orEmpty()
    }

    fun findSport(sportId: String): Sport2? {
        return menuModel.sports.find { it.sportId == sportId }
    }

    fun findSportByRegionId(regionId: String): Sport2? {
        // Returns the first sport that has any region with this id.
        return menuModel.sports.find { it.regions.any { it.id == regionId } }
    }

    fun findSportByTournamentRefId(tournamentRefId: String): Sport2? {
        return menuModel.sports.find { sport ->
            sport.regions.any { region ->
                region.tournaments.any { tournament -> tournament.refRecordId == tournamentRefId }
            }
        }
    }

    /**
     * Matches on refRecordId, whereas findTournamentById matches on id.
     */
    fun findTournamentByRefId(tournamentRefId: String): CompetitionRequest? {
        return menuModel.sports
            .flatMap { it.regions }
            .flatMap { it.tournaments }
            .find { it.refRecordId == tournamentRefId }
    }

    fun findTournamentById(tournamentId: String): CompetitionRequest? {
        return menuModel.sports
            .flatMap { it.regions }
            .flatMap { it.tournaments }
            .find { it.id == tournamentId }
    }

    fun getSportStyle(sportId: String): TrackerConfig {
        // A sport with no entry in the map falls back to the default tracker configuration.
        return assetsConfig.trackerConfigurationMap[sportId]
            ?: TrackerConfig.TrackerLists.getDefault()
    }

    fun withTournamentNames(popularsList: List<PopularsModel>): List<PopularsModel> {
        // onEach returns the same list after changing its items; only "tournaments" items are
        // renamed, and only when a non-empty label is found.
        return popularsList.onEach { link ->
            if (link.type == "tournaments") {
                getTournamentLabel(link.sportId, link.id).takeIf { it.isNotEmpty() }?.let {
                    link.name = it
                }
            }
        }
    }
}
