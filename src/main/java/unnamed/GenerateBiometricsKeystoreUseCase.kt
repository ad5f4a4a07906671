package unnamed

/** Throws when the keystore can't make the key; KeystoreInitializer handles that. */
class GenerateBiometricsKeystoreUseCase(private val repository: ConnectionRepository) {
    operator fun invoke() {
        repository.generateBiometricsKeystore()
    }
}
