package unnamed

class KeystoreInitializer(
    private val repository: ConnectionRepository,
    private val generateBiometricsKeystoreUseCase: GenerateBiometricsKeystoreUseCase
) {
    fun initialize() {
        // The keystore is marked generated only if generation did not throw. Failures are logged,
        // never rethrown.
        try {
            generateBiometricsKeystoreUseCase()
            repository.markBiometricsKeystoreGenerated()
        } catch (e: Exception) {
            Logger3.LogFactory.tag(KeystoreInitializer::class.java.simpleName).error(e)
        }
    }
}
