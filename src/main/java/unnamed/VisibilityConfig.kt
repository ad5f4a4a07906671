/*
 * IconLinkItem preset with the visibility icon, title and subtitle, where only the visible flag
 * varies.
 */
package unnamed

class VisibilityConfig(
    visible: Boolean
) : IconLinkItem(
    ResourceIds.visibilityIcon,
    StringResourceIds.visibilityTitle,
    null,
    StringResourceIds.visibilitySubtitle,
    visible
)
