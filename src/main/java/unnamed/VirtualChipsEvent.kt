/*
 * Events for virtual chips: a chip selection that carries its navigation callback, init requests,
 * a received SectionConfig, and unsubscribing.
 */
package unnamed

sealed class VirtualChipsEvent {
    data class OnChipSelected(val chipId: String, val onNavigateToScreen: (String, String) -> Unit) :
        VirtualChipsEvent()

    data object InitVirtualEvents : VirtualChipsEvent()
    class VirtualUiItemReceived(val virtualUiItem: SectionConfig) : VirtualChipsEvent()
    data object InitVirtualChips : VirtualChipsEvent()
    data object UnsubscribeEvents : VirtualChipsEvent()


}
