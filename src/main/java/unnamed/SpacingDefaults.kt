package unnamed

object SpacingDefaults {

    // Icon size (dp)
    val iconSize: Dp = 56.dp

    // Side sheet width (dp)
    val sheetWidth: Dp = 280.dp

    // Hairline width (dp)
    val hairlineWidth: Dp = 1.dp

    // Border width (dp)
    val borderWidth: Dp = 2.dp

    // Divider thickness
    val dividerThickness: Dp = hairlineWidth

    // Border/stroke width
    val strokeWidth: Dp = borderWidth

    /**
     * Bottom defaults to 0 dp. Start and end share defaultHorizontalPadding, so default padding is
     * horizontally symmetric.
     */
    fun paddingValues(
        start: Dp = defaultHorizontalPadding,
        top: Dp = defaultTopPadding,
        end: Dp = defaultHorizontalPadding,
        bottom: Dp = 0.dp,
    ): PaddingValues = androidx.compose.foundation.layout.z.h(start, top, end, bottom)
}
