package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The sportsbook's saved bet slips, each kept as its JSON under its slip id (SavedBetSlipUseCaseImpl
 * keeps them in a preferences DataStore).
 */
interface SavedBetSlipUseCase {
    suspend fun saveBetSlip(betSlipModel: String?, id: String)

    suspend fun getBetSlipModels(): Flow<List<String>>

    suspend fun deleteBetSlipModel(id: String)

    suspend fun clearAllBetSlipModels()
}
