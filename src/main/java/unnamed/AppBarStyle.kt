package unnamed

/**
 * Sealed class representing different styles of app bar configurations.
 * @property title Optional hardcoded title text.
 * @property subtitle Optional hardcoded subtitle text.
 * @property titleResId Optional string resource ID for the title.
 * @property subtitleResId Optional string resource ID for the subtitle.
 * @property navigationIcon Optional drawable resource ID for the navigation icon (e.g. back arrow).
 */
sealed class AppBarStyle(
    val title: String? = null,
    val subtitle: String? = null,
    val titleResId: Int? = null,
    val subtitleResId: Int? = null,
    val navigationIcon: Int? = null
) {
    /** Default style with resource-based title and no navigation icon. */
    class DefaultStyle : AppBarStyle(titleResId = R.string.defaultStyleTitle)

    /** Title with a back navigation icon. */
    class TitleWithBack(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, titleResId = R.string.titleWithBackTitle
    )

    /** Title and subtitle with a back navigation icon. */
    class TitleSubtitleWithBack(title: String, subtitle: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitle = subtitle
    )

    /** Empty title and subtitle with a back navigation icon. */
    object EmptyWithBack : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = "", subtitle = ""
    )

    /** Navigation icon only, no title or subtitle. */
    object NavOnly : AppBarStyle(navigationIcon = R.drawable.navOnlyIcon)

    /** Title with a fixed subtitle resource, no navigation icon. */
    class TitleWithSubtitleRes(title: String) : AppBarStyle(
        title = title, subtitleResId = R.string.fixedSubtitle
    )

    /** Title with back-icon and a fixed subtitle resource. */
    class TitleWithBackIcon(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitleResId = R.string.fixedSubtitle
    )

    /** Title and subtitle with a specific resource ID for the title. */
    class TitledWithIcon(title: String, subtitle: String) : AppBarStyle(
        title = title, subtitle = subtitle, titleResId = R.string.titledWithIconTitle
    )

    /** Title and subtitle with a back navigation icon. */
    class TitleSubtitleBar(title: String, subtitle: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitle = subtitle
    )

    /** Resource-based title with a back navigation icon. */
    class ResourceTitleWithBack : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        titleResId = R.string.resourceTitle
    )

    /** Title and subtitle with a back navigation icon. */
    class SubtitleWithBack(title: String, subtitle: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitle = subtitle
    )

    /** Title with a back icon and a secondary subtitle resource. */
    class TitleWithSecondaryIcon(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitleResId = R.string.secondaryIconSubtitle
    )

    /** Resource-only title with no navigation icon. */
    object ResOnlyTitle : AppBarStyle(titleResId = R.string.resOnlyTitle)

    /** Uses both a resource-based title and a standard back icon. */
    object DualResStyle : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        titleResId = R.string.dualResTitle, subtitleResId = R.string.resOnlyTitle
    )

    /** Resource-based subtitle combined with a standard back icon. */
    class TitleWithPrimaryIcon(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitleResId = R.string.dualResTitle
    )

    /** Resource-based subtitle with a back icon. */
    class TitleWithAltIcon(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title, subtitleResId = R.string.resOnlyTitle
    )

    /** Title with a back-only navigation icon. */
    class TitleOnlyBack(title: String) : AppBarStyle(
        navigationIcon = R.drawable.backIcon,
        title = title
    )
}
