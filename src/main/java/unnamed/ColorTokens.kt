/*
 * Holds the colour roles and alpha values a component uses for each state, along with public sizes
 * and row backgrounds. The private roles are aliases that resolve from top to bottom. The focused,
 * hovered and pressed roles, the plain icon and label roles, and the unselected icon and label
 * roles all lead back to Primary, and every selected role leads back to OnPrimary. Only the Dp
 * sizes and drawable ids are public.
 */
package unnamed

import androidx.compose.ui.unit.Dp

object ColorTokens {
  private val containerColor: ColorRole = ColorRole.SurfaceContainerLow

  /**
   * hugeSize, largeSize and smallSize all equal spacingXxs, extraLargeSize is spacingXs and
   * mediumSize is spacingNone, so the size names do not follow the order of their values.
   */
  val hugeSize: Dp = SpacingTokens2.spacingXxs

  private val disabledContainerColor: ColorRole = ColorRole.OnSurface

  val extraLargeSize: Dp = SpacingTokens2.spacingXs

  private val disabledAlpha: Float = .1f

  private val disabledContentColor: ColorRole = ColorRole.OnSurfaceVariant

  private val disabledContentAlpha: Float = .38f

  /**
   * Disabled labels share the OnSurfaceVariant role of disabled content and use the same .38f
   * alpha.
   */
  private val disabledLabelColor: ColorRole = disabledContentColor

  private val disabledLabelAlpha: Float = .38f

  val largeSize: Dp = SpacingTokens2.spacingXxs

  private val focusIndicatorColor: ColorRole = ColorRole.Primary

  /**
   * Each role in this chain copies an earlier one, so changing focusIndicatorColor changes the
   * whole chain. Initializers run in declaration order, so an alias must stay below its source.
   */
  private val focusedContentColor: ColorRole = focusIndicatorColor

  val mediumSize: Dp = SpacingTokens2.spacingNone

  private val focusedIconColor: ColorRole = focusedContentColor

  private val focusedLabelColor: ColorRole = focusedIconColor

  private val hoveredContentColor: ColorRole = focusedLabelColor

  private val hoveredIconColor: ColorRole = hoveredContentColor

  /**
   * Start of the selected chain: every selected role below copies this OnPrimary value.
   */
  private val selectedContentColor: ColorRole = ColorRole.OnPrimary

  private val hoveredLabelColor: ColorRole = hoveredIconColor

  val smallSize: Dp = SpacingTokens2.spacingXxs

  private val pressedContentColor: ColorRole = hoveredLabelColor

  private val pressedIconColor: ColorRole = pressedContentColor

  private val pressedLabelColor: ColorRole = pressedIconColor

  private val selectedIconColor: ColorRole = selectedContentColor

  private val selectedLabelColor: ColorRole = selectedIconColor

  private val selectedFocusedContentColor: ColorRole = selectedLabelColor

  private val selectedFocusedIconColor: ColorRole = selectedFocusedContentColor

  private val selectedFocusedLabelColor: ColorRole = selectedFocusedIconColor

  private val selectedHoveredContentColor: ColorRole = selectedFocusedLabelColor

  private val selectedHoveredIconColor: ColorRole = selectedHoveredContentColor

  private val unselectedContainerColor: ColorRole = containerColor

  private val iconColor: ColorRole = pressedLabelColor

  private val labelColor: ColorRole = iconColor

  private val unselectedFocusedIconColor: ColorRole = labelColor

  private val unselectedFocusedLabelColor: ColorRole = unselectedFocusedIconColor

  private val selectedHoveredLabelColor: ColorRole = selectedHoveredIconColor

  private val unselectedHoveredIconColor: ColorRole = unselectedFocusedLabelColor

  private val unselectedHoveredLabelColor: ColorRole = unselectedHoveredIconColor

  /**
   * The wallet's transaction rows (WalletTransactionMapper): background by place in the day's
   * group, the same as the voucher rows'.
   */
  val singleItemBackground: Int = R.drawable.voucherItemSingle

  val firstItemBackground: Int = R.drawable.voucherItemTop

  val lastItemBackground: Int = R.drawable.voucherItemBottom

  val middleItemBackground: Int = R.drawable.voucherItemMiddle
}
