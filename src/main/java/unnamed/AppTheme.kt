package unnamed

object AppTheme {
    /**
     * Values are built once, on the first access to AppTheme.
     */
    val lightColors = BaseSwitch.colorSchemeFactory.create()
    val darkColors = BaseSwitch.colorSchemeFactory.create()

    val headlineStyle = ColorPalette2.textStyleFactory.createHeadlineStyle()
    val titleStyle = ColorPalette2.textStyleFactory.createTitleStyle()
    val labelStyle = ColorPalette2.textStyleFactory.createLabelStyle()
}
