package unnamed

/**
 * Paddings to be applied to a layout.
 */
interface PaddingValues {
  /**
   * The padding to be applied along the top edge inside the layout.
   */
  fun calculateTopPadding(): Dp

  /**
   * The padding to be applied along the bottom edge inside the layout.
   */
  fun calculateBottomPadding(): Dp

  /**
   * The padding to be applied along the left edge inside the layout.
   *
   * @param layoutDirection The [LayoutDirection] used to resolve the result.
   */
  fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp

  /**
   * The padding to be applied along the right edge inside the layout.
   *
   * @param layoutDirection The [LayoutDirection] used to resolve the result.
   */
  fun calculateRightPadding(layoutDirection: LayoutDirection): Dp
}
