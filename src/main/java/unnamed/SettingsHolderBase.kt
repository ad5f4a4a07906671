/*
 * Open internal base extending BaseModel, adding no members for subclasses.
 */
package unnamed

internal open class SettingsHolderBase : BaseModel()
