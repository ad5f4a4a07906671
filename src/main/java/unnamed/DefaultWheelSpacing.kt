/*
 * Supplies fixed colors: ball, selected ball and background all use ballBackground, so only the
 * text color changes when selected.
 */
package unnamed

class DefaultWheelSpacing() : DrawDetailsUiGame(
    ballColor = AmountColors.ballBackground,
    textColor = AmountColors.ballText,
    selectedBallColor = AmountColors.ballBackground,
    selectedTextColor = AmountColors.selectedBallText,
    backgroundColor = AmountColors.ballBackground,
)
