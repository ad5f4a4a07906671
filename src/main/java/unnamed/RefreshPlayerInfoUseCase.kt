package unnamed

import timber.log.Timber

/**
 * Fetches the signed-in player's info again and publishes it through [PlayerInfoBroadcast]. A
 * failure is only logged and reported as [RefreshPlayerInfoResult.FAILURE]; the broadcast keeps
 * what it had.
 */
class RefreshPlayerInfoUseCase(
    private val walletService: WalletService,
    private val mapper: RemotePlayerInfoMapper,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
) {
    suspend operator fun invoke(): RefreshPlayerInfoResult =
        try {
            playerInfoBroadcast.update(mapper.mapToPlayerInfo(walletService.getPlayerInfo()))
            RefreshPlayerInfoResult.SUCCESS
        } catch (exception: Exception) {
            Timber.tag(RefreshPlayerInfoUseCase::class.simpleName.toString()).e(exception)
            RefreshPlayerInfoResult.FAILURE
        }

    suspend fun refresh(): RefreshPlayerInfoResult = invoke()
}

enum class RefreshPlayerInfoResult { SUCCESS, FAILURE }
