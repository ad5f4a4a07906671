/*
 * Callable use case that passes a nickname straight to RemoteDataSource.verifyNickname and lets
 * any exception reach the caller.
 */
package unnamed

import java.io.IOException

class NicknameUpdater(private val repository: RemoteDataSource) {

    @Throws(IOException::class)
    suspend operator fun invoke(nickname: String) {
        repository.verifyNickname(nickname)
    }
}
