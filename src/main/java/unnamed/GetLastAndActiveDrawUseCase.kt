package unnamed

import timber.log.Timber

/** A game's last and active draws (the Eurojackpot lobby's jackpot banner); null when they can't be had. */
class GetLastAndActiveDrawUseCase(private val repository: DrawRepository) {

    suspend operator fun invoke(gameId: String): LastAndActiveDraw? = try {
        repository.getGameInfo(gameId)
    } catch (e: Exception) {
        Timber.tag(GetLastAndActiveDrawUseCase::class.simpleName.toString()).e(e)
        null
    }
}
