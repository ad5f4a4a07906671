/*
 * Sealed BaseSwitch subtype that always passes false to its parent constructor.
 */
package unnamed

sealed class BaseSwitchPreference : BaseSwitch(false)
