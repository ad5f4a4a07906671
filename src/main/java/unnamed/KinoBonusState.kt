package unnamed

/** A coupon toggle (KINO Bonus, C2W): whether it can be switched on, and whether it is on. */
data class KinoBonusState(
    val isEnabled: Boolean,
    val isSelected: Boolean,
)
