package unnamed

/**
 * isToggled is passed last to PlayFunction, unlike its position here.
 */
internal class OutlineOption(
    isToggled: Boolean = false,
    hasBackground: Boolean = false,
    hasPicker: Boolean = false,
    pickerText: String = ""
) :
    PlayFunction(DrawableResources.outline, hasBackground, hasPicker, pickerText, isToggled)
