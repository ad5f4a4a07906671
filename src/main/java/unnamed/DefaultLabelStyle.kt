/*
 * Bottom navigation item fixed to the default label title, icon, tint and gradient colors, and
 * marked as main.
 */
package unnamed

class DefaultLabelStyle : BottomNavItem(
    ResourceIds.defaultLabelTitle,
    ColorTokens2.defaultLabelIcon,
    tintRes = AmountColors.defaultLabelTint,
    startColorRes = AmountColors.defaultLabelStartColor,
    endColorRes = AmountColors.defaultLabelEndColor,
    mainItem = true
)
