/*
 * Supplies a Size2 from a suspending call; the shared default instance is built from
 * Size2.UNSPECIFIED.
 */
package unnamed

interface SuspendStateProvider {
    suspend fun loadState(): Size2

    companion object {
        @JvmField
        val defaultInstance: SuspendStateProvider = SuspendStateProviders.withState(Size2.UNSPECIFIED)
    }
}
