/*
 * Turns betslip line combinations into virtual racing outcome models, one per line, in input
 * order. Each outcome id is matched against castOutcomes by outcomeRef to find its runner number.
 * The title joins the runner numbers found. The outcome list copies a default outcome model with
 * id, runner number and optional place.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.LineCombination
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

internal class LineCombinationMapper {
    fun mapLineCombinations(
        lineCombinations: List<LineCombination>,
        castOutcomes: List<CastOutcome>,
        includePlaces: Boolean
    ): PersistentList<VirtualRacingOutcomeModel> {
        return lineCombinations.map { line ->
            val title = line.outcomes
                ?.mapNotNull { 
                    // Outcomes with no matching cast entry or a null runner number are left out of
                    // the title. For example, runner numbers 3 and 7 give "3, 7", and null
                    // outcomes give an empty title.
                    castOutcomes.find { cast -> cast.outcomeRef == it?.id }?.runnerNumber
                }
                ?.joinToString() ?: ""

            // A null outcome id becomes "". places holds the position only when includePlaces is
            // true and the position is non-null.
            val outcomes = line.outcomes?.map { lineCombinationOutcome ->
                defaultOutcomeUiModel().copy(
                    id = lineCombinationOutcome?.id ?: "",
                    runnerNumber = castOutcomes.find { it.outcomeRef == lineCombinationOutcome?.id }?.runnerNumber,
                    places = if (includePlaces) lineCombinationOutcome?.position?.let { listOf(it) } else null
                )
            }?.toPersistentList() ?: persistentListOf<OutcomeUiModel>()

            VirtualRacingOutcomeModel(
                title = title,
                outcomes = outcomes
            )
        }.toPersistentList()
    }
}
