/*
 * A BottomNavItem fixed to ResourceIds.Xb and ColorTokens2.G.
 */
package unnamed

internal class DefaultPanelModel : BottomNavItem(
    ResourceIds.Xb,
    ColorTokens2.G,
)
