package unnamed

/**
 * Fixed preset settings using the preset title and description strings.
 */
class DefaultPresetSpec : BaseSettings(1, StringRes.presetTitle, StringRes.presetDescription, true, null)
