/*
 * Defines placeholder settings by passing fixed values to BaseSettings.
 */
package unnamed

class PlaceholderDefaults : BaseSettings(4, ResourceIds.placeholder_primary, ResourceIds.placeholder_secondary, true)
