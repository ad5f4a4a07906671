package unnamed

/**
 * The selected icon and both gradient colour ids default to null. Tint and text colour fall back
 * to the palette default.
 */
sealed class BottomNavItem(
    override val titleRes: Int,
    override val iconRes: Int,
    override val selectedIconRes: Int? = null,
    override val tintRes: Int = ColorPalette.defaultColor,
    override val textColorRes: Int = ColorPalette.defaultColor,
    override val startColorRes: Int? = null,
    override val endColorRes: Int? = null,
    override val isMainItem: Boolean = false,
    val route: String? = null
) : Selectable
