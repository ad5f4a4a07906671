package unnamed

/**
 * Icon and standard colour are fixed; only toggle and picker state vary.
 */
class ToggleItem(
    isToggled : Boolean,
    hasPicker : Boolean = false
) : IconToggleConfig(
    icon  = ColorTokens2.TOGGLE,
    standardColor =  true,
    isPicker =  hasPicker,
    isToggled =  isToggled
)
