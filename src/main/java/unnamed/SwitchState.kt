/*
 * Holds enabled and checked flags that callers can only read, with value semantics: equals,
 * hashCode and toString all use both flags.
 */
package unnamed

/**
 *
 * Holds the enabled and checked state of a switch.
 *
 */
class SwitchState(
    isEnabled: Boolean = false,
    isChecked: Boolean = false,
) {

    private val _isEnabled: Boolean = isEnabled
    private var _isChecked: Boolean = isChecked

    val isEnabled
        get() = _isEnabled
    val isChecked get() = _isChecked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is SwitchState) return false
        return _isEnabled == other._isEnabled && _isChecked == other._isChecked
    }

    /**
     * Mixing with 31 makes swapped flags hash differently, so enabled-only and checked-only states
     * do not collide.
     */
    override fun hashCode(): Int {
        var result = _isEnabled.hashCode()
        result = 31 * result + _isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwitchState(enabled=$_isEnabled, checked=$_isChecked)"
    }
}
