/*
 * Names colour roles and opacities for disabled and inverse-surface states. Most tokens do not
 * name a role directly; they alias another token, which forms chains. Each disabled chain ends at
 * either OnSurfaceVariant or OutlineVariant, and the inverse chain ends at InverseSurface's
 * on-colour. Kotlin runs an object's initializers in declaration order, and each alias reads a
 * property declared above it.
 */
package unnamed

object ColorSchemeTokens {
  /**
   * Roles carry no opacity, so a disabled container takes 0.10 from here, while a disabled label
   * or icon takes 0.38.
   */
  public val DisabledContainerAlpha: Float = 0.10F

  /**
   * This is the root of the first disabled chain. Every token that traces back here resolves to
   * OnSurfaceVariant, down to DisabledDraggedTrailing.
   */
  public val DisabledLabelColor: ColorRole = ColorRole.OnSurfaceVariant

  public val DisabledLabelAlpha: Float = 0.38F

  public val DisabledIconColor: ColorRole = DisabledLabelColor

  public val DisabledIconAlpha: Float = 0.38F

  public val DisabledTrailingIconColor: ColorRole = DisabledIconColor

  /**
   * This is the root of the second chain. UncheckedOutline, UncheckedOutlineColor, Hover,
   * SelectedHover, HoverOutline, HoverOutlineColor, HoverTrailingColor and DraggedHover all
   * resolve to OutlineVariant.
   */
  public val DisabledOutlineColor: ColorRole = ColorRole.OutlineVariant

  public val DisabledCheckedColor: ColorRole = DisabledTrailingIconColor

  public val DisabledSelectedColor: ColorRole = DisabledCheckedColor

  public val DisabledUncheckedOutline: ColorRole = DisabledOutlineColor

  /**
   * This follows DisabledSelectedColor, so it resolves to OnSurfaceVariant rather than to the
   * outline role.
   */
  public val DisabledCheckedOutline: ColorRole = DisabledSelectedColor

  public val DisabledSelectedOutlineColor: ColorRole = DisabledCheckedOutline

  public val DisabledUncheckedOutlineColor: ColorRole = DisabledUncheckedOutline

  public val DisabledPressedColor: ColorRole = DisabledSelectedOutlineColor

  public val DisabledFocusedColor: ColorRole = DisabledPressedColor

  /**
   * Hover states switch to the outline chain and take OutlineVariant, while pressed and focused
   * states take OnSurfaceVariant.
   */
  public val DisabledHoverColor: ColorRole = DisabledUncheckedOutlineColor

  public val DisabledSelectedFocusedColor: ColorRole = DisabledFocusedColor

  public val DisabledSelectedHoverColor: ColorRole = DisabledHoverColor

  public val InverseSurfaceColor: ColorRole = ColorRole.InverseSurface

  public val OnSurfaceColor: ColorRole = ColorRole.OnSurface

  public val InverseOnSurfaceColor: ColorRole = ColorRole.InverseOnSurface

  /**
   * All seven InverseOnSurface state tokens below chain back to InverseOnSurface, so changing that
   * one role moves them all.
   */
  public val InverseOnSurfaceLabelColor: ColorRole = InverseOnSurfaceColor

  public val InverseOnSurfaceIconColor: ColorRole = InverseOnSurfaceLabelColor

  public val InverseOnSurfaceHoverColor: ColorRole = InverseOnSurfaceIconColor

  public val InverseOnSurfacePressedColor: ColorRole = InverseOnSurfaceHoverColor

  public val InverseOnSurfaceFocusedColor: ColorRole = InverseOnSurfacePressedColor

  public val InverseOnSurfaceDraggedColor: ColorRole = InverseOnSurfaceFocusedColor

  public val InverseOnSurfaceSelectedColor: ColorRole = InverseOnSurfaceDraggedColor

  public val DisabledHoverOutline: ColorRole = DisabledSelectedHoverColor

  public val DisabledFocusedOutline: ColorRole = DisabledSelectedFocusedColor

  public val DisabledFocusedIconColor: ColorRole = DisabledFocusedOutline

  public val DisabledHoverOutlineColor: ColorRole = DisabledHoverOutline

  public val DisabledPressedIconColor: ColorRole = DisabledFocusedIconColor

  public val DisabledFocusedTrailingColor: ColorRole = DisabledPressedIconColor

  public val DisabledHoverTrailingColor: ColorRole = DisabledHoverOutlineColor

  /**
   * The dragged tokens follow the focused trailing chain to OnSurfaceVariant, except
   * DisabledDraggedHover, which follows the hover chain to OutlineVariant.
   */
  public val DisabledDraggedColor: ColorRole = DisabledFocusedTrailingColor

  public val DisabledDraggedOutline: ColorRole = DisabledDraggedColor

  public val DisabledDraggedIcon: ColorRole = DisabledDraggedOutline

  public val DisabledDraggedTrailing: ColorRole = DisabledDraggedIcon

  public val DisabledDraggedHover: ColorRole = DisabledHoverTrailingColor
}
