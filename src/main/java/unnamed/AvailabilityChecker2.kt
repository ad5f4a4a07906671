/*
 * Reports availability straight from the preferences source's isShown flag.
 */
package unnamed

class AvailabilityChecker2(
    private val repository: PreferencesSource
) {
    fun isAvailable(): Boolean = repository.isShown()
}
