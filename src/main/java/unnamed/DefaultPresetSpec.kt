/*
 * BaseSettings subclass with fixed arguments: 1, preset title and description strings, true, null.
 */
package unnamed

class DefaultPresetSpec : BaseSettings(1, R.string.presetTitle, R.string.presetDescription, true, null)
