/*
 * Refreshes the token, letting IOException and other errors reach the caller.
 */
package unnamed

import java.io.IOException

class SyncUseCase(private val repository: RemoteDataSource) {
    @Throws(IOException::class)
    suspend fun sync() {
        repository.refreshToken()
    }
}
