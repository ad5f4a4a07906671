package unnamed

import java.io.IOException

/**
 * Use case for updating the user's nickname.
 */
class NicknameUpdater2(private val repository: RemoteDataSource) {
    /**
     * Lets Java callers catch IOException; changeNickname failures propagate unhandled here.
     */
    @Throws(IOException::class)
    suspend fun updateNickname(nickname: String) {
        repository.changeNickname(nickname)
    }
}
