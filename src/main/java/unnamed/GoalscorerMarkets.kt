/*
 * Builds goalscorer table models from a flat list of market UI models. buildGoalscorerModels
 * groups markets by originalGroupCode, then, for each list of group codes, collects outcomes into
 * per-player rows whose first, second and third columns come from the first, second and third code
 * in that list. Rows are split by the home/away side of their subType, sorted by the price of
 * their first non-dummy column, and given column headers only for columns that show an outcome.
 * The public helpers map one group code to its group id, filter markets to that code's group, and
 * find a built model by id.
 */
package unnamed

import android.content.res.Resources
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

object GoalscorerMarkets {

    /**
     * Each entry of goalscorerGroupCodesList yields one model, in the same order, even when none
     * of its codes has markets.
     */
    fun buildGoalscorerModels(
        resources: Resources,
        markets: List<MarketUiModel>,
        homeTeamName: String,
        awayTeamName: String,
        isLive: Boolean,
        goalscorerGroupCodesList: List<List<String>>,
    ): List<GoalscorerModel> {
        val marketsByGroupCode = markets.groupBy { it.originalGroupCode }
        val outcomesByGroupCode = marketsByGroupCode.mapValues { (_, value) -> 
            value.flatMap { it.outcomes }
        }
        // groupBy never makes an empty list, so first() cannot fail; the earliest market in input
        // order sets the display order for its code.
        val displayOrderByGroupCode = marketsByGroupCode.mapValues { it.value.first().displayOrder }
        
        val goalscorerModels = goalscorerGroupCodesList.map { groupCodes ->
            buildGoalscorerModel(
                name = groupTitle(resources, groupCodes),
                groupCodeAsId = groupIdForCodes(groupCodes),
                displayOrderByGroupCode = displayOrderByGroupCode,
                homeTeamName = homeTeamName,
                awayTeamName = awayTeamName,
                isLive = isLive,
                groupCodes = groupCodes,
                marketOutcomesMap = outcomesByGroupCode,
                resources = resources,
            )
        }
        return goalscorerModels
    }

    private fun groupTitle(resources: Resources, groupCodes: List<String>): String {
        return when {
            // List equality checks order, so the codes must match the known list element for
            // element, or the title is empty.
            groupCodes == GroupCodes.goalscorer() ||
                groupCodes == GroupCodes.noGoalscorer() -> resources.getString(R.string.goalscorer_title)
            groupCodes == GroupCodes.mergedGoalscorer() -> resources.getString(R.string.merged_goalscorer_title)
            else -> ""
        }
    }

    private fun buildGoalscorerModel(
        name: String,
        groupCodeAsId: String,
        displayOrderByGroupCode: Map<String, Int>,
        homeTeamName: String,
        awayTeamName: String,
        isLive: Boolean,
        groupCodes: List<String>,
        marketOutcomesMap: Map<String, List<OutcomeUiModel>>,
        resources: Resources,
    ): GoalscorerModel {
        val groupedMarkets: MutableList<GoalscorerMarketUiModel> = mutableListOf()

        // The position of a code in groupCodes picks its column; a code with no outcomes is
        // skipped but still uses up its index, and codes past the third set no column.
        groupCodes.forEachIndexed { index, groupCode ->
            marketOutcomesMap[groupCode]?.let { outcomes ->
                val nameDataListMap: MutableMap<String, MutableList<OutcomeUiModel>> = mutableMapOf()
                outcomes.forEach { outcome ->
                    nameDataListMap
                        .getOrPut(outcome.name) { mutableListOf() }
                        .add(outcome)
                }

                // Rows are created only from the first code that has outcomes; later codes only
                // fill columns of players already present, so a player missing from that first
                // code is dropped. For example, if code 0 has no markets, code 1 creates the rows
                // with only secondColumn set.
                if (groupedMarkets.isEmpty()) {
                    nameDataListMap.forEach { (playerName, nameDataList) ->
                        GoalscorerMarketUiModel(
                            playerName = playerName,
                        ).apply {
                            // When a player has several outcomes under one code, each overwrites
                            // the column, so the last one wins, and subType also comes from the
                            // last.
                            nameDataList.forEach { eachData ->
                                subType = eachData.subType
                                when (index) {
                                    0 -> firstColumn = eachData
                                    1 -> secondColumn = eachData
                                    2 -> thirdColumn = eachData
                                }
                            }
                            groupedMarkets.add(this)
                        }
                    }
                } else {
                    nameDataListMap.forEach { (playerName, nameDataList) ->
                        groupedMarkets.find { it.playerName == playerName }?.let { each ->
                            nameDataList.forEach { eachData ->
                                when (index) {
                                    0 -> each.firstColumn = eachData
                                    1 -> each.secondColumn = eachData
                                    2 -> each.thirdColumn = eachData
                                }
                            }
                        }
                    }
                }
            }
        }

        // The split is by the side of subType: HOME and NONE go to the first list, and every other
        // side goes to the second.
        val (firstHalfGoalscorerMarkets, secondHalfGoalscorerMarkets) = groupedMarkets.partition {
            it.subType.toHomeAwaySide() == HomeAwaySide.HOME ||
                it.subType.toHomeAwaySide() == HomeAwaySide.NONE
        }
        // Sorting is ascending by price, so the lowest odds come first.
        val displaySortedFirstHalfGoalscorerMarkets = firstHalfGoalscorerMarkets
            .distinctBy { it.playerName }.sortedWith(priceComparator)
        val displaySortedSecondHalfGoalscorerMarkets = secondHalfGoalscorerMarkets
            .distinctBy { it.playerName }.sortedWith(priceComparator)

        // The first code in groupCodes that has markets sets the display order; with none, it is
        // 0.
        val displayOrder = groupCodes.mapNotNull { displayOrderByGroupCode[it] }.firstOrNull() ?: 0
        // A header is set only when some row in either list shows an outcome in that column; group
        // ids without a matching string get null.
        val firstColumnName = if (isAnyColumnDisplayed(
                displaySortedFirstHalfGoalscorerMarkets,
                displaySortedSecondHalfGoalscorerMarkets,
            ) { it.firstColumn }
        ) {
            when (groupCodeAsId) {
                "GOALSCORER",
                "NO_GOALSCORER" -> resources.getString(R.string.goalscorer_first_column)
                "MERGED_2_GOALSCORER" -> resources.getString(R.string.merged_goalscorer_first_column)
                else -> null
            }
        } else {
            null
        }
        val secondColumnName = if (isAnyColumnDisplayed(
                displaySortedFirstHalfGoalscorerMarkets,
                displaySortedSecondHalfGoalscorerMarkets,
            ) { it.secondColumn }
        ) {
            // Only NO_GOALSCORER has a separate live text for the second header.
            when (groupCodeAsId) {
                "NO_GOALSCORER" -> if (isLive) {
                    resources.getString(R.string.goalscorer_second_column_live)
                } else {
                    resources.getString(R.string.goalscorer_second_column)
                }
                "GOALSCORER" -> resources.getString(R.string.goalscorer_second_column)
                "MERGED_2_GOALSCORER" -> resources.getString(R.string.merged_goalscorer_second_column)
                else -> null
            }
        } else {
            null
        }
        val thirdColumnName = if (isAnyColumnDisplayed(
                displaySortedFirstHalfGoalscorerMarkets,
                displaySortedSecondHalfGoalscorerMarkets,
            ) { it.thirdColumn }
        ) {
            // The merged group has no third header.
            when (groupCodeAsId) {
                "GOALSCORER",
                "NO_GOALSCORER" -> resources.getString(R.string.goalscorer_third_column)
                else -> null
            }
        } else {
            null
        }
        return GoalscorerModel(name, groupCodeAsId, displayOrder, homeTeamName, awayTeamName,
        firstColumnName, secondColumnName, thirdColumnName, displaySortedFirstHalfGoalscorerMarkets,
        displaySortedSecondHalfGoalscorerMarkets)
    }

    /**
     * Exact-list counterpart of groupIdForCode; a list that matches no known group gives an empty
     * string.
     */
    private fun groupIdForCodes(groupCodes: List<String>): String {
        return when {
            groupCodes == GroupCodes.goalscorer() -> "GOALSCORER"
            groupCodes == GroupCodes.noGoalscorer() -> "NO_GOALSCORER"
            groupCodes == GroupCodes.mergedGoalscorer() -> "MERGED_2_GOALSCORER"
            else -> ""
        }
    }

    // Determines which outcome column we should use to sort goalscorer markets and then compares
    // two different markets.
    private val priceComparator = Comparator { left: GoalscorerMarketUiModel, right: GoalscorerMarketUiModel ->
        // Each market's column is chosen from that market alone. A missing price counts as 0.0.
        // For example, 2.5 against a missing price gives a positive result, so 2.5 sorts after.
        sortPrice(left).compareTo(sortPrice(right))
    }

    /**
     * The third column is used whenever the first two are dummy, without checking whether it is
     * dummy itself.
     */
    private fun sortPrice(market: GoalscorerMarketUiModel): Double {
        val outcome = when {
            !market.firstColumn.isDummy -> market.firstColumn
            !market.secondColumn.isDummy -> market.secondColumn
            else -> market.thirdColumn
        }
        return outcome.eventOutcome.oddsValue() ?: 0.0
    }

    // True when a market in either list has a non-dummy, displayed outcome in the given column.
    private inline fun isAnyColumnDisplayed(
        firstHalfGoalscorerMarkets: List<GoalscorerMarketUiModel>,
        secondHalfGoalscorerMarkets: List<GoalscorerMarketUiModel>,
        column: (GoalscorerMarketUiModel) -> OutcomeUiModel,
    ): Boolean {
        // An outcome counts only if it is not dummy and its displayed state holds at the time of
        // the call.
        return firstHalfGoalscorerMarkets.any { !column(it).isDummy && column(it).displayed.value } ||
            secondHalfGoalscorerMarkets.any { !column(it).isDummy && column(it).displayed.value }
    }

    private fun EventOutcome.oddsValue(): Double? {
        // Only the first price is read; a null at any step gives null, which sortPrice turns into
        // 0.0.
        return prices.firstOrNull()?.decimal?.parseDoubleLocal()
    }

    /**
     * Groups are checked in a fixed order, so a code found in several group lists gets the id of
     * the first match; an unknown code gives an empty string.
     */
    fun groupIdForCode(groupCode: String): String {
        return when {
            GroupCodes.goalscorer().contains(groupCode) -> "GOALSCORER"
            GroupCodes.noGoalscorer().contains(groupCode) -> "NO_GOALSCORER"
            GroupCodes.mergedGoalscorer().contains(groupCode) ->
                "MERGED_2_GOALSCORER"
            else -> ""
        }
    }

    fun filterMarketsByGroup(
        markets: List<MarketUiModel>,
        groupCode: String,
    ): List<MarketUiModel> {
        // Uses the same order as groupIdForCode; an unknown code gives an empty list, so no
        // markets pass.
        val groupCodes = when {
            GroupCodes.goalscorer().contains(groupCode) -> GroupCodes.goalscorer()
            GroupCodes.noGoalscorer().contains(groupCode) -> GroupCodes.noGoalscorer()
            GroupCodes.mergedGoalscorer().contains(groupCode) -> GroupCodes.mergedGoalscorer()
            else -> emptyList()
        }
        return markets.filter { it.originalGroupCode in groupCodes }
    }

    fun findGoalscorerModel(
        goalscorerModels: List<GoalscorerModel>,
        groupCodeAsId: String,
    ): GoalscorerModel? {
        // Returns the first model whose groupCode matches, or null if none does.
        return goalscorerModels.find { it.groupCode == groupCodeAsId }
    }
}
