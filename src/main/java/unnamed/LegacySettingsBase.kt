/*
 * Open, module-internal subclass of SettingsHolderBase that declares no members.
 */
package unnamed

internal open class LegacySettingsBase : SettingsHolderBase()
