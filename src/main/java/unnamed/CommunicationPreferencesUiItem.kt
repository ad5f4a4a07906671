/*
 * Mutable holder of two switch states and a channel list, defaulting to SwitchState(true, false)
 * and no channels.
 */
package unnamed

data class CommunicationPreferencesUiItem(
    var groups: SwitchState = SwitchState(true, false),
    var offers: SwitchState = SwitchState(true, false),
    var channels: List<CommunicationPrefUiItem> = emptyList(),
)
