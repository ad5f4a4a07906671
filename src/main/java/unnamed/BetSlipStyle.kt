package unnamed

// A single place to store layout dimensions and font sizes.
object BetSlipStyle {

    val ballSize = 112.toDp()
    val cardHeight = 280.toDp()
    val rowHeight = 48.toDp()
    val borderWidth = 3.toDp()
    val strokeWidth = 4.toDp()
    val alignment = Alignment.i
    /**
     * Text metrics stay private, so callers can reach them only through createTextStyle, and every
     * text style shares one size, weight, alignment and spacing.
     */
    private val textAlign = TextAlign.f
    val padding = 12.toDp()
    val cornerRadius = 8.toDp()
    val spacing = 24.toDp()
    val divider = 1.toDp()
    val iconSize = 8.toDp()
    private val fontSize = 14.toSp()
    private val fontWeight = FontWeight.e
    private val lineHeight = 20.toSp()
    private val letterSpacing = 0.10f.toSp()

    // Text style drawn in the given color.
    fun createTextStyle(
        color: Color
    ) = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
    )
}
