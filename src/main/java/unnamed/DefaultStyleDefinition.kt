/*
 * Applies the shared amount font and text color with the token background color.
 */
package unnamed

class DefaultStyleDefinition :
    DrawUiGame(
        initFontType = AmountColors.fontType,
        initTextColor = AmountColors.textColor,
        initTextBackgroundColor = ColorTokens2.textBackgroundColor,
    )
