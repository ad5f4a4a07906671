/*
 * Generates the biometrics keystore and records success in the repository; any exception is logged
 * and not rethrown.
 */
package unnamed

import timber.log.Timber

class KeystoreInitializer(
    private val repository: ConnectionRepository,
    private val generateBiometricsKeystoreUseCase: GenerateBiometricsKeystoreUseCase
) {
    fun initialize() {
        try {
            generateBiometricsKeystoreUseCase()
            // Reached only when generation did not throw.
            repository.markBiometricsKeystoreGenerated()
        } catch (e: Exception) {
            Timber.tag(KeystoreInitializer::class.java.simpleName).e(e)
        }
    }
}
