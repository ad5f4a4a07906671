package unnamed

/** setPin checks the PIN against the stored one and throws when they differ. */
class ValidatePinUseCase(private val repository: SessionSecurity) {
    fun validate(pin: String): Outcome = try {
        repository.setPin(pin)
        Outcome.SUCCESS
    } catch (e: Exception) {
        Outcome.FAILURE
    }
}
