package unnamed

/**
 * An accessibility action.
 *
 * @param label A human readable label for this action.
 * @param action The lambda invoked when this action is performed.
 */
data class AccessibilityAction<out T : ValueHolder<out Boolean>>(
    val label: String?,
    val action: T?,
)
