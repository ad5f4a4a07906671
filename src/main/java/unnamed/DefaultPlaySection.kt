/*
 * Configures DrawUiGame with the play-section background, text, content and selection colors,
 * declaring no members of its own.
 */
package unnamed

class DefaultPlaySection : DrawUiGame(
    backgroundColor = ColorTokens2.playSectionBackground,
    textColor = AmountColors.playSectionText,
    contentColor = AmountColors.playSectionContent,
    selectionBackgroundColor = AmountColors.playSectionSelectionBackground,
    selectionNumberColor = AmountColors.playSectionSelectionNumber
)
