package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * The experiential draws (experience prizes): the same draws as the loyalty draws lobby's, asked with experiential 1,
 * so their lobby state, details states and mappers are the loyalty draws' ones under the names the experiential
 * view models give them.
 */
typealias ExperientialDrawsUiState = LoyaltyDrawsUiState
typealias ExperientialActiveDrawDetailsUiState = LoyaltyActiveDrawDetailsUiState
typealias ExperientialInactiveDrawDetailsUiState = InactiveDrawDetailsUiState
typealias ExperientialActiveDrawDetailsUiMapper = DrawDetailsStateMapper
typealias ExperientialActiveDrawDetailsTimerUiMapper = CountdownFormatter
typealias LoyaltyInactiveDrawDetailsUiMapper = DrawDetailsMapper

/** The current experiential draws; a failure is logged and gives an empty list. */
class GetExperientialDrawsUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): List<LoyaltyDrawSummary> = try {
        repository.getExperientialDraws(archived = false)
    } catch (e: Exception) {
        Timber.tag(GetExperientialDrawsUseCase::class.simpleName.toString()).e(e)
        emptyList()
    }
}

/** The archived experiential draws; a failure is logged and gives an empty list. */
class GetExperientialArchivedDrawsUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): List<LoyaltyDrawSummary> = try {
        repository.getExperientialDraws(archived = true)
    } catch (e: Exception) {
        Timber.tag(GetExperientialArchivedDrawsUseCase::class.simpleName.toString()).e(e)
        emptyList()
    }
}

/**
 * The experiential lobby's state from the current and archived draws: their sections (current first), and the draw
 * that [drawId] names (a link's), with [socialAccess], to be opened at once.
 */
class ExperientialDrawSectionsUiMapper(
    private val drawUiMapper: LoyaltyDrawUiMapper,
    private val drawListGrouper: DrawListGrouper,
) {
    fun map(draws: List<LoyaltyDrawSummary>, archivedDraws: List<LoyaltyDrawSummary>, drawId: String, socialAccess: Boolean): ExperientialDrawsUiState =
        ExperientialDrawsUiState().also { state ->
            drawListGrouper.publishDraws(
                state,
                draws.mapNotNull { drawUiMapper.map(it, null) },
                archivedDraws.mapNotNull { drawUiMapper.mapArchived(it, null) },
                drawId,
                socialAccess,
                null,
            )
        }
}

/** Back to the previous destination of the fragment's nav host. */
fun Fragment.navigateBack() {
    findNavController().popBackStack()
}
