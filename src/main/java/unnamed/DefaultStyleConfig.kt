/*
 * A main bottom navigation item that shows the same icon whether selected or not and uses one
 * background resource for both colour ends.
 */
package unnamed

class DefaultStyleConfig : BottomNavItem(
    titleRes = ResourceIds.defaultStyleTitle,
    iconRes = ColorTokens2.defaultStyleIcon,
    selectedIconRes = ColorTokens2.defaultStyleIcon,
    tintRes = AmountColors.defaultStyleTint,
    startColorRes = AmountColors.defaultStyleBackground,
    endColorRes = AmountColors.defaultStyleBackground,
    isMainItem = true
)
