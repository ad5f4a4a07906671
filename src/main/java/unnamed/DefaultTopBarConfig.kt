/*
 * Open, empty subclass of TopBarConfigBase that later subclasses can extend.
 */
package unnamed

open class DefaultTopBarConfig : TopBarConfigBase()
