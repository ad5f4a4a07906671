package unnamed

/**
 * All seven colors are required; none has a default.
 */
data class GeneralTheme(
    val screenBackground: k60,
    val cardBackground: k60,
    val buttonTextColor: k60,
    val buttonBackgroundColor: k60,
    val loadingFullScreenBgColor: k60,
    val storiesBackgroundColor: k60,
    val genericTextColor: k60,
)
