/*
 * Defines a BaseSettings subclass whose constructor arguments are all fixed constants.
 */
package unnamed

class DefaultDisplayConfig : BaseSettings(5, R.string.defaultDisplayTitle, R.string.defaultDisplayDescription, true, null)
