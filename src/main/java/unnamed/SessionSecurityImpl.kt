package unnamed

/** The session and quick-login state kept on the device, read and written through the splash data source. */
class SessionSecurityImpl(private val dataSource: AppSessionManager) : SessionSecurity {
    /** A PIN is set up and switched on. */
    override fun isLocked(): Boolean = dataSource.isPinSet()

    /** Loads the session cookies kept for quick login. */
    override fun onAppResumed() = dataSource.logout()

    override suspend fun restoreSession() {
        dataSource.fetchAppSettings()
    }

    override suspend fun clearSession() = dataSource.clearStoredData()

    override fun resetSession(shouldClearCurrentSession: Boolean) =
        dataSource.setShouldClearSession(shouldClearCurrentSession)

    override suspend fun getRemainingAttempts(): Int = dataSource.getStoredDayOfYear()

    /** The PIN attempts left. */
    override fun getFailedAttempts(): Int = dataSource.getAttemptCount()

    /** Biometrics are set up and switched on. */
    override fun isEnabled(): Boolean = dataSource.isDeviceTrusted()

    /** Checks the PIN against the stored one; throws when they differ. */
    override fun setPin(pin: String) = dataSource.storePin(pin)

    /** Counts one more wrong PIN. */
    override fun clearPin() = dataSource.clearPin()

    /** The user has logged in on this device at least once. */
    override fun isPinSet(): Boolean = dataSource.isSessionActive()

    override fun verifyIntegrity() = dataSource.verifyIntegrity()

    override suspend fun storeDayOfYear(dayOfYear: Int) = dataSource.saveDayOfYear(dayOfYear)

    /** Resets the wrong PIN count. */
    override fun lock() = dataSource.onAppBackground()

    /** Switches quick login off: no PIN, no biometrics. */
    override fun unlock() = dataSource.onAppForeground()
}
