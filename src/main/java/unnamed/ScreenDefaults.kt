/*
 * Fixed color set passed to DrawDetailsUiGame, using only black, dark blue and white.
 */
package unnamed

class ScreenDefaults : DrawDetailsUiGame(
    color = AppColors.BlackColor,
    borderColor = AppColors.DarkBlueColor,
    errorBorderColor = AppColors.BlackColor,
    backgroundColor = AppColors.WhiteColor,
    fillColor = AppColors.BlackColor,
    title = AppColors.BlackColor,
    itemColor = AppColors.DarkBlueColor,
)
