/*
 * Combines equal left and right spacing with a separate center spacing.
 */
package unnamed

class DefaultSpacing : DrawDetailsUiGame(
    leftSpacing = AmountColors.side,
    centerSpacing = AmountColors.center,
    rightSpacing = AmountColors.side
)
