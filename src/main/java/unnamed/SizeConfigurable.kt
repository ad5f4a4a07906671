/*
 * Contract for components that accept a Flow of SizeItem updates.
 */
package unnamed

interface SizeConfigurable : SuspendStateProvider {

    fun updateSizes(sizes: Flow<SizeItem>)
}
