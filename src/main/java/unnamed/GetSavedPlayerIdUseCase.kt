/*
 * Returns the repository's stored UUID unchanged, or null if there is none.
 */
package unnamed

import javax.inject.Inject

class GetSavedPlayerIdUseCase @Inject constructor(
    private val repository: unnamed.AccountRepository,
) {
    suspend fun fetchAll(): String? {
        return repository.getStoredUuid()
    }
}
