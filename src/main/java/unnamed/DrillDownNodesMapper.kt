/*
 * Turns a drilldown-node API response into UI models: breadcrumb and menu CompetitionPageData, an
 * AzMenu hierarchy, chips, node groups and id lists. The response is a tree nested through
 * drilldownNodes lists. The code's own names call the levels root, sport, region and competition.
 * Most methods follow only the first root, and often only its first sport, via firstOrNull. Most
 * sort siblings by displayOrder, where sortedBy puts null orders first, and turn null ids and
 * names into empty strings. The mapper holds no state, so its methods can be called in any order
 * on the same response, and missing levels produce empty lists rather than exceptions.
 */
package unnamed

import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNode
import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNodesApiResponse

/**
 * Stateless, so one instance can serve any number of responses.
 */
class DrillDownNodesMapper {
    /**
     * Returns a parent page whose child entries mark isSelected when their refRecordId equals
     * nodeId; breadCrumbType decides how deep in the tree the children come from, and zero or
     * several children may end up selected.
     */
    fun buildBreadCrumb(
        nodesApiResponse: DrilldownNodesApiResponse,
        breadCrumbType: BreadCrumbType,
        nodeId: String,
        sportTitle: String
    ): CompetitionPageData {
        when (breadCrumbType) {
            // The children are the sports under the first root; the parent carries only
            // sportTitle, with no ids.
            BreadCrumbType.SPORTS -> {
                return CompetitionPageData(
                    name = sportTitle,
                    breadCrumbModels = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.sortedBy { it.displayOrder }
                        ?.map { sport ->
                            CompetitionPageData(
                                parentId = sport.parentDrilldownNodeId ?: "",
                                name = sport.name ?: "",
                                id = sport.id ?: "",
                                refRecordId = sport.refRecordId ?: "",
                                isSelected = (sport.refRecordId == nodeId)
                            )
                        } ?: emptyList()
                )
            }

            // The parent is the first sport under the first root, and the children are that
            // sport's regions; the same null-safe chain is re-walked for each field.
            BreadCrumbType.REGIONS -> {
                return CompetitionPageData(
                    parentId = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()
                        ?.parentDrilldownNodeId ?: "",
                    name = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()?.name
                        ?: "",
                    id = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()?.id ?: "",
                    refRecordId = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()
                        ?.refRecordId ?: "",
                    breadCrumbModels = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()?.drilldownNodes?.sortedBy { it.displayOrder }
                        ?.map { region ->
                            CompetitionPageData(
                                parentId = region.parentDrilldownNodeId ?: "",
                                name = region.name ?: "",
                                id = region.id ?: "",
                                refRecordId = region.refRecordId ?: "",
                                isSelected = (region.refRecordId == nodeId)
                            )
                        } ?: emptyList()
                )
            }

            else -> {
                // Any other type descends to competitions: the first sport is taken as the
                // starting point.
                val selectedRegion =
                    nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()
                // Finds the first region that has a competition with refRecordId nodeId. For
                // example, with regions A [c1, c2] and B [c3] and nodeId c3, B is chosen.
                val selectedRegionByNodeId = selectedRegion?.drilldownNodes?.firstOrNull { competition ->
                    competition.drilldownNodes?.any { it.refRecordId == nodeId } == true
                }
                // When no region matches, for instance because nodeId is absent, the first region
                // is shown; if there are no regions, every field falls back to an empty string or
                // an empty list.
                val finalRegion = selectedRegionByNodeId ?: selectedRegion?.drilldownNodes?.firstOrNull()
                return CompetitionPageData(
                    parentId = finalRegion?.parentDrilldownNodeId ?: "",
                    name = finalRegion?.name ?: "",
                    id = finalRegion?.id ?: "",
                    refRecordId = finalRegion?.refRecordId ?: "",
                    breadCrumbModels = finalRegion?.drilldownNodes?.sortedBy { it.displayOrder }?.map { competition ->
                        CompetitionPageData(
                            parentId = competition.parentDrilldownNodeId ?: "",
                            name = competition.name ?: "",
                            id = competition.id ?: "",
                            refRecordId = competition.refRecordId ?: "",
                            isSelected = (competition.refRecordId == nodeId)
                        )
                    } ?: emptyList())
            }
        }
    }

    /**
     * Builds a menu for the first sport: a "most popular" entry first, then up to ten regions in
     * displayOrder, then the remaining regions by name.
     */
    fun buildMostPopular(nodesApiResponse: DrilldownNodesApiResponse, mostPopularTitle: String): CompetitionPageData {
        val apiResponse =
            nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()
        // Flattens the competitions of every region into "Region - Competition" entries, with null
        // orders treated as 0, and keeps the ten lowest orders. sortedBy is stable, so when orders
        // tie, region order and then each region's internal order decide. A region with a null
        // name gives an empty label.
        val mapData =
            apiResponse?.drilldownNodes?.flatMap { region ->
                region.drilldownNodes?.sortedBy { it.displayOrder }?.map { competition ->
                    CompetitionPageData(
                        parentId = competition.parentDrilldownNodeId ?: "",
                        name = region.name?.let { "$it - ${competition.name}" } ?: "",
                        id = competition.id ?: "",
                        refRecordId = competition.refRecordId ?: "",
                        displayOrder = competition.displayOrder ?: 0
                    )
                } ?: emptyList()
            }?.sortedBy { it.displayOrder }?.take(10) ?: emptyList()
        val mostPopular = CompetitionPageData(
            name = mostPopularTitle,
            breadCrumbModels = mapData
        )

        // Every region entry lists its own competitions with combined labels, and it keeps its
        // displayOrder so the region list stays in order.
        val regions = apiResponse?.drilldownNodes?.sortedBy { it.displayOrder }?.map { region ->
            CompetitionPageData(
                parentId = region.parentDrilldownNodeId ?: "",
                name = region.name ?: "",
                id = region.id ?: "",
                refRecordId = region.refRecordId ?: "",
                breadCrumbModels = region.drilldownNodes?.sortedBy { it.displayOrder }?.map { competition ->
                    CompetitionPageData(
                        parentId = competition.parentDrilldownNodeId ?: "",
                        name = region.name?.let { "$it - ${competition.name}" } ?: "",
                        id = competition.id ?: "",
                        refRecordId = competition.refRecordId ?: ""
                    )
                } ?: emptyList(),
                displayOrder = region.displayOrder ?: 0
            )
        } ?: emptyList()

        // regions beyond the first ten, ordered by name
        val restNodes = if (regions.size > 10) {
            (regions.takeLast(regions.size - 10)).sortedBy { it.name }
        } else {
            // With ten or fewer regions, take(10) already holds all of them.
            emptyList()
        }
        // Every region appears exactly once, so the list has regions.size + 1 entries. For
        // example, with 13 regions there are the most-popular entry, the first ten regions by
        // displayOrder, and the last three regions sorted by name.
        val allNodes =
            listOf(mostPopular)
                .plus(regions.take(10))
                .plus(restNodes)

        // The wrapper takes the first sport's fields, or empty strings when there is no sport.
        return CompetitionPageData(
            parentId = apiResponse?.parentDrilldownNodeId ?: "",
            name = apiResponse?.name ?: "",
            id = apiResponse?.id ?: "",
            refRecordId = apiResponse?.refRecordId ?: "",
            breadCrumbModels = allNodes
        )
    }

    /**
     * Returns up to five competition refRecordIds across all regions of the first sport, ordered
     * by raw displayOrder. Null refRecordIds are dropped before take(5), so they do not use up any
     * of the five places.
     */
    fun collectNodeIds(nodesApiResponse: DrilldownNodesApiResponse): List<String> {
        return nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.firstOrNull()?.drilldownNodes
            ?.flatMap { region -> region.drilldownNodes ?: emptyList() }
            ?.sortedBy { it.displayOrder }
            ?.mapNotNull { it.refRecordId }
            ?.take(5) ?: emptyList()
    }

    /**
     * Mirrors the full sport, region and competition hierarchy of the first root, sorting each
     * level by its raw displayOrder while storing null orders as 0.
     */
    fun buildDrilldownSections(nodesApiResponse: DrilldownNodesApiResponse): AzMenu {
        val sports = nodesApiResponse.data?.drilldownNodes?.firstOrNull()?.drilldownNodes?.sortedBy { it.displayOrder }
            ?.map { node ->
                Sport2(
                    sportId = node.id ?: "",
                    refRecordId = node.refRecordId ?: "",
                    sportName = node.name ?: "",
                    regions = node.drilldownNodes?.sortedBy { it.displayOrder }?.map { region ->
                        Region(
                            id = region.id ?: "",
                            refRecordId = region.refRecordId ?: "",
                            name = region.name ?: "",
                            tournaments = region.drilldownNodes?.sortedBy { it.displayOrder }?.map { tournament ->
                                CompetitionRequest(
                                    id = tournament.id ?: "",
                                    refRecordId = tournament.refRecordId ?: "",
                                    name = tournament.name ?: "",
                                    displayOrder = tournament.displayOrder ?: 0
                                )
                            } ?: emptyList()
                        )
                    } ?: emptyList(),
                    displayOrder = node.displayOrder ?: 0
                )
            } ?: emptyList()

        return AzMenu(sports)
    }

    /**
     * Unlike the other builders, this one gathers the sports under every root, keeping duplicates.
     * It orders them by id and not by displayOrder, and keys each chip by refRecordId.
     */
    fun buildNodeList(nodesApiResponse: DrilldownNodesApiResponse): List<ChipModel> {
        val items = mutableListOf<NodeEntry>()
        nodesApiResponse.data?.drilldownNodes?.forEach { dn ->
            dn.drilldownNodes?.forEach {
                items.add(
                    NodeEntry(
                        id = it.id ?: "",
                        refRecordId = it.refRecordId ?: "",
                        name = it.name ?: "",
                        order = it.displayOrder ?: 0
                    )
                )
            }
        }
        // id is a string, so the sort is lexicographic: "10" comes before "9".
        return items.sortedBy { it.id }.map { ChipModel(id = it.refRecordId, name = it.name) }
    }

    fun buildNodeGroup(nodesApiResponse: DrilldownNodesApiResponse): SportNodes {
        // Covers the same nodes as buildNodeList, skipping roots with a null child list, but keeps
        // the full NodeEntry.
        val list = nodesApiResponse.data?.drilldownNodes?.mapNotNull { it.drilldownNodes }?.flatten()?.map {
            NodeEntry(
                id = it.id ?: "",
                refRecordId = it.refRecordId ?: "",
                name = it.name ?: "",
                order = it.displayOrder ?: 0
            )
        } ?: emptyList()
        return SportNodes(list.sortedBy { it.id })
    }
}
