/*
 * Loads a string from the provider, logs any exception and returns null in its place.
 */
package unnamed

import timber.log.Timber

class GenerateDialogTokenUseCase(
    private val repository: SuspendStringProvider
) {
    suspend operator fun invoke(): String? {
        return try {
            repository.loadString()
        } catch (e: Exception) {
            Timber.tag(GenerateDialogTokenUseCase::class.simpleName.toString())
                .e(e)
            // Null lets callers tell a failed load apart from a loaded string.
            null
        }
    }
}
