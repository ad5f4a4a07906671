/*
 * Declares a provider that reports availability and can refresh it.
 */
package unnamed

interface AvailabilityProvider : BaseProvider {

    suspend fun isAvailable() : Boolean
    suspend fun refresh()
}
