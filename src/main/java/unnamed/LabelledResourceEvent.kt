package unnamed

/**
 * Both content description resources come from ColorTokens; the class takes no arguments.
 */
class LabelledResourceEvent : ToggleResourcePair(
    checkedContentDescriptionResId = ColorTokens.checkedContentDescription,
    uncheckedContentDescriptionResId = ColorTokens.uncheckedContentDescription
)
