package unnamed

/**
 * Properties for customizing the behavior of a popup.
 *
 * @param dismissOnBackPress Whether pressing back dismisses the popup.
 * @param dismissOnClickOutside Whether clicking outside the bounds of the popup dismisses it.
 */
class PopupProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
) {

    /** Secure flag mode of the popup window; always [FlagSecureMode.Inherit]. */
    val securePolicy: FlagSecureMode = FlagSecureMode.Inherit

    /**
     * This is always null, so it never makes two instances unequal.
     */
    val backPressOverride: Boolean? = null

    /**
     * This is always null as well, for the same reason.
     */
    val clickOutsideOverride: Boolean? = null

    /**
     * Compares all five properties. securePolicy is always Inherit, so only the two dismiss flags
     * can differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false
        if (securePolicy != other.securePolicy) return false
        if (backPressOverride != other.backPressOverride) return false
        if (clickOutsideOverride != other.clickOutsideOverride) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        return dismissOnBackPress == other.dismissOnBackPress
    }

    /**
     * Folds the same fields that equals compares with a multiplier of 31, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = securePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + (backPressOverride?.hashCode() ?: 0)
        result = 31 * result + (clickOutsideOverride?.hashCode() ?: 0)
        result = 31 * result + dismissOnClickOutside.hashCode()
        return result
    }

}
