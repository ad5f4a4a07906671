/*
 * Maps three boolean checks onto one LoginMethod. Biometrics plus PIN wins, then either one alone,
 * then the logged-once flag. If any check throws an exception, the result is NONE.
 */
package unnamed

class AuthStateResolver(
    private val pinEnrolledUseCase: RepositoryAvailabilityCheck,
    private val biometricsEnrolledUseCase: RepositoryAvailabilityChecker,
    private val hasLoggedInOnceUseCase: ConnectivityChecker
) {
    fun resolveAuthState(): LoginMethod {
        return try {
            val biometricsEnabled = biometricsEnrolledUseCase.isAvailable()
            val pinEnabled = pinEnrolledUseCase.isAvailable()
            val loggedInOnce = hasLoggedInOnceUseCase.isConnected()

            when {
                // Example: biometrics true and PIN false skips this branch and returns BIOMETRICS.
                // The logged-once flag only matters when both are false.
                biometricsEnabled && pinEnabled -> LoginMethod.BOTH
                biometricsEnabled -> LoginMethod.BIOMETRICS
                pinEnabled -> LoginMethod.PIN
                loggedInOnce -> LoginMethod.LOGGED_ONCE
                else -> LoginMethod.NONE
            }
        } catch (e: Exception) {
            LoginMethod.NONE
        }
    }
}
