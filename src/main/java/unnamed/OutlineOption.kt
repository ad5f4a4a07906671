package unnamed

/**
 * isToggled is passed last to IconToggleConfig, unlike its position here.
 */
internal class OutlineOption(
    isToggled: Boolean = false,
    hasBackground: Boolean = false,
    hasPicker: Boolean = false,
    pickerText: String = ""
) :
    IconToggleConfig(R.drawable.outline, hasBackground, hasPicker, pickerText, isToggled)
