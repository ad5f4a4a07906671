/*
 * Compares a user's draw ids with a mission's regular or special draw lists to build a
 * MissionDraws summary. evaluate cleans all three lists with nonNullDraws and uses regular draws
 * whenever that list is non-empty, otherwise special ones. drawCondition "and" or "or" decides
 * completeness and how many draws count. A single PASSIVE_LAIKO game switches the consecutive
 * checks from the consecutiveEvents threshold to the draw numbers themselves.
 */
package unnamed

import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionRules

class MissionDrawsEvaluator {

    fun evaluate(
        userDraws: List<String>?,
        rules: RemoteMissionRules,
        games: List<String>
    ): MissionDraws {
        val userDrawsList = userDraws.nonNullDraws()
        val regularDraws = rules.regularDraws.nonNullDraws()
        val specialDraws = rules.specialDraws.nonNullDraws()

        // Only one list is checked: regular when non-empty, otherwise special. With both empty the
        // check passes.
        val hasAllDraws = when {
            regularDraws.isNotEmpty() -> containsAllDraws(userDrawsList, regularDraws)
            specialDraws.isNotEmpty() -> containsAllDraws(userDrawsList, specialDraws)
            else -> true
        }

        // With "or" the user's draws are ignored and the result is true. Any value other than
        // "and" or "or" gives false.
        val hasDraws = (rules.drawCondition == "and" && hasAllDraws) ||
                rules.drawCondition == "or"

        // For a lone PASSIVE_LAIKO game, xor is true when exactly one raw list is a consecutive
        // run. For example, regular 5,6,7 with special null gives true, but both consecutive gives
        // false. Otherwise consecutiveEvents must parse to at least 2, with null or unparsable
        // treated as 0.
        val hasConsecutiveDraws = when {
            games.contains("PASSIVE_LAIKO") && games.size == 1 -> {
                val isConsecutiveRegular = isConsecutiveDraws(rules.regularDraws)
                val isConsecutiveSpecial = isConsecutiveDraws(rules.specialDraws)
                isConsecutiveRegular xor isConsecutiveSpecial
            }

            else -> (rules.consecutiveEvents?.toIntOrNull() ?: 0) >= 2
        }

        val selectedDraws = when (rules.drawCondition) {
            "and" -> if (regularDraws.isNotEmpty()) regularDraws.size else specialDraws.size
            else -> 0
        }

        // For a lone PASSIVE_LAIKO game, draws are shown only under "and" with at least one
        // selected draw.
        val requiresConsecutiveEvents = if (games.contains("PASSIVE_LAIKO") && games.size == 1) {
            rules.drawCondition == "and" && selectedDraws > 0
        } else {
            (rules.consecutiveEvents?.toIntOrNull() ?: 0) >= 2
        }

        val drawsToMap = if (regularDraws.isNotEmpty()) regularDraws else specialDraws

        return MissionDraws(
            drawsComplete = hasDraws,
            consecutiveDraws = hasConsecutiveDraws,
            numberOfDraws = selectedDraws,
            showDraws = requiresConsecutiveEvents,
            drawsNumbers = userDrawsList.toDrawItems(drawsToMap)
        )
    }

    private fun containsAllDraws(userDrawsList: List<String>, draws: List<String>): Boolean {
        return draws.isNotEmpty() && userDrawsList.containsAll(draws)
    }

    /**
     * Needs at least two raw entries. Non-numeric entries and duplicates are dropped, then each
     * sorted number must be one more than the previous, so ["3","x","4"] passes and ["3","5"]
     * fails.
     */
    private fun isConsecutiveDraws(draws: List<String?>?): Boolean {
        if (draws == null || draws.size < 2) return false

        val sortedNumbers = draws
            .mapNotNull { it?.toIntOrNull() }
            .distinct()
            .sorted()

        for (i in 1 until sortedNumbers.size) {
            if (sortedNumbers[i] != sortedNumbers[i - 1] + 1) {
                return false
            }
        }

        return true
    }

    private fun List<String?>?.nonNullDraws(): List<String> {
        return this?.filterNotNull()?.distinct() ?: emptyList()
    }

    /**
     * Builds one item per rule draw, labelled with its last two characters and complete when the
     * user holds it; "1234" becomes "34". Items sort by that label as text.
     */
    private fun List<String>.toDrawItems(draws: List<String>): List<MissionDrawNumber> {
        return draws
            .map { drawNumber ->
                MissionDrawNumber(
                    number = drawNumber.takeLast(2),
                    isComplete = this.contains(drawNumber)
                )
            }
            .sortedWith(compareBy { it.number })
    }
}
