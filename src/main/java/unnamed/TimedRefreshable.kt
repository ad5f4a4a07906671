/*
 * Optional refresh settings, with a refresh hook that does nothing by default.
 */
package unnamed

interface TimedRefreshable {
    val isEnabled: Boolean?
    val timeout: kotlin.time.b?
    val multiplier: Double?

    suspend fun refreshSuspending() {}
}
