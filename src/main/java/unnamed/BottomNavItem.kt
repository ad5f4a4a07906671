package unnamed

/**
 * The selected icon and both gradient colour ids default to null. Tint and text colour fall back
 * to the palette default.
 */
sealed class BottomNavItem(
    val titleRes: Int,
    val iconRes: Int,
    val selectedIconRes: Int? = null,
    val tintRes: Int = ColorPalette.defaultColor,
    val textColorRes: Int = ColorPalette.defaultColor,
    val startColorRes: Int? = null,
    val endColorRes: Int? = null,
    val isMainItem: Boolean = false,
    val route: String? = null
)
