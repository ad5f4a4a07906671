package unnamed

/**
 * Window flags and dismissal behaviour of a popup.
 *
 * @property flags Window flags computed from focusability, secure policy and clipping.
 * @property inheritSecurePolicy Whether the secure policy is inherited.
 * @property dismissOnBackPress Whether the popup can be dismissed by pressing the back button.
 * @property dismissOnClickOutside Whether the popup can be dismissed by clicking outside its bounds.
 * @property excludeFromSystemGesture Whether the popup is excluded from system gestures.
 * @property usePlatformDefaultWidth Whether the platform's default width is used.
 */
class PopupProperties2(
    val flags: Int,
    val inheritSecurePolicy: Boolean,
    val dismissOnBackPress: Boolean,
    val dismissOnClickOutside: Boolean,
    val excludeFromSystemGesture: Boolean,
    val usePlatformDefaultWidth: Boolean
) {
    /**
     * Secure policy defaults to Inherit and system gestures are excluded. Delegates to the
     * six-argument constructor, which then sets usePlatformDefaultWidth to false.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        clippingEnabled: Boolean = true
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = FlagSecureMode.Inherit,
        excludeFromSystemGesture = true,
        clippingEnabled = clippingEnabled
    )

    /**
     * Always sets usePlatformDefaultWidth to false, whatever the other arguments.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: FlagSecureMode = FlagSecureMode.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        excludeFromSystemGesture = excludeFromSystemGesture,
        clippingEnabled = clippingEnabled,
        usePlatformDefaultWidth = false
    )

    /**
     * Focusability, secure policy and clipping are folded into flags. These inputs are not kept,
     * so different inputs with equal flags build equal objects. Whether the policy was Inherit is
     * stored separately.
     */
    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: FlagSecureMode,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        usePlatformDefaultWidth: Boolean
    ) : this(
        flags = PopupFlags.create(focusable, securePolicy, clippingEnabled),
        inheritSecurePolicy = securePolicy == FlagSecureMode.Inherit,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        excludeFromSystemGesture = excludeFromSystemGesture,
        usePlatformDefaultWidth = usePlatformDefaultWidth
    )

    /**
     * Compares exactly the six stored properties. Constructor inputs matter only through them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties2) return false
        if (flags != other.flags) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        return usePlatformDefaultWidth == other.usePlatformDefaultWidth
    }

    /**
     * Combines the same fields as equals with the multiplier 31, so equal objects always share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
