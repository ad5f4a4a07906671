/*
 * Turns a search API response into a SearchResult2 holding mapped events, mapped outcomes and
 * competition items. Each section is sorted by its comparator before conversion. A null anywhere
 * in a section's path skips that section and leaves its list empty.
 */
package unnamed

import gr.dorberen.network_service.model.search.SearchResultApiResponse

class SearchResultMapper {

    fun mapSearchResponse(apiResponse: SearchResultApiResponse, eventsMapper: SportsEventMapper, lang: String): SearchResult2 {
        val competitions = mutableListOf<CompetitionItem>()
        val discipline = mutableListOf<DomainEventModel>()
        val market = mutableListOf<DomainEventModel>()

        // Missing competition fields fall back to empty strings or zero, so an item is still built
        // when detail is null.
        apiResponse.data?.search?.competitions?.sortedWith(HierarchyPositionComparator())?.forEach {
            competitions.add(
                CompetitionItem(
                    competitionName = it.detail?.name ?: "",
                    id = it.detail?.id ?: "",
                    parentId = it.detail?.parentDrilldownNodeId ?: "",
                    displayOrder = it.detail?.displayOrder ?: 0,
                )
            )
        }

        apiResponse.data?.search?.events?.sortedWith(EventCodeComparator())?.forEach {
            // Events for which the mapper returns null are dropped, not added.
            eventsMapper.mapEvent(it.detail, lang)?.let { discipline.add(it) }
        }

        apiResponse.data?.search?.outcomes?.sortedWith(EventNameComparator())?.forEach {
            eventsMapper.mapEvent(it.detail, lang)?.let { market.add(it) }
        }

        // Events go first, outcomes second and competitions last.
        return SearchResult2(
            discipline,
            market,
            competitions
        )
    }
}
