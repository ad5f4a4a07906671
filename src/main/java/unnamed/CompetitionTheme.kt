/*
 * Assembles the colours for a competition view: a data class holds plain colours and nested
 * themes, and a composable builder fills it. The builder draws on the system theme mode, the chip
 * and tab theme objects passed in, the main content colours and the global SBTheme palette. It
 * first derives shared pieces, then picks per-brand values with a when over SBTheme.flavor. In the
 * Sportsbook branch, the multiple-competition chip colours come from
 * getDefaultMultipleCompetitionsChipsTheme.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Immutable value with an internal constructor, so only code in this module can build one. As a
 * data class, instances with equal fields compare equal and copy can change single values.
 * outrightsDividerColor is private: it is set at construction but cannot be read from outside.
 */
data class CompetitionTheme internal constructor(
    val leftBackgroundColor: Color,
    val rightBackgroundColor: Color,
    val loginBackgroundColor: Color,
    val systemTheme: ThemeMode,
    val generalTheme: GeneralTheme,
    val chipTheme: ChipColors,
    val sportEventSectionTheme: SportEventSectionTheme,
    val outcomeTheme: OutcomeTheme,
    val outcomesTheme: OutcomesTheme,
    val footerBackgroundColor: Color,
    val mainContentTextColor: Color,
    val mainContentIconColor: Color,
    val mainContentBackgroundStartColor: Color,
    val mainContentBackgroundEndColor: Color,
    val tabsIndicatorColor: Color,
    val tabsDividerColor: Color,
    val tabsSelectedContentColor: Color,
    val tabsUnselectedContentColor: Color,
    val eventsBackgroundColor: Color,
    val dateBackgroundColor: Color,
    val dateTextColor: Color,
    val outrightsBackgroundColorMain: Color,
    val outrightsBackgroundColorSecondary: Color,
    private val outrightsDividerColor: Color,
    val priceBoostsCardBackgroundColor: Color,
    val priceBoostsBackgroundColor: Color,
    val priceBoostsOutcomeTheme: OutcomeTheme,
    val multipleCompetitionChipsTheme: MultipleCompetitionChipsTheme,
)

@Composable
fun getCompetitionTheme(
    systemTheme: ThemeMode,
    generalTheme: GeneralTheme,
    chipCmsTheme: ChipCmsTheme,
    mainContent: ThemeColors,
    tabs: TabsCmsTheme
): CompetitionTheme {
    /**
     * Starts from the system mode's chip theme and overrides its colours with the passed chip
     * values. Only primaryHoverColor is altered, with its alpha forced to 0.2 whatever the input
     * alpha was.
     */
    val chips = systemTheme.getChipTheme().copy(
        backgroundColor = chipCmsTheme.backgroundColor,
        textTintColor = chipCmsTheme.textTintColor,
        textColor = chipCmsTheme.textColor,
        primaryHoverColor = chipCmsTheme.primaryHoverColor.copy(alpha = 0.2f),
        borderColor = chipCmsTheme.borderColor,
        imageSvgTint = chipCmsTheme.imageSvgTint
    )

    /**
     * The tab selected colour at 20% alpha, passed as the selected competition background in both
     * branches.
     */
    val disabledChips = tabs.selectedColor.copy(alpha = 0.2f)
    val sportEventsTheme = systemTheme.getSportEventSectionTheme()
    /**
     * Both branches share this outcomes theme, built from OutcomeTheme.WHITE regardless of
     * systemTheme.
     */
    val outcomeTheme = getOutcomesTheme(OutcomeTheme.WHITE)
    /**
     * The two branches pass mostly the same arguments. They differ only in the tooltip, stats
     * icon, ellipsis border and selected marker colours and in the multiple-competition chips
     * theme.
     */
    return when (SBTheme.flavor) {
        // Sportsbook uses the primary background and text colours for tooltips, the stats icon and
        // the ellipsis border, and the marker background colour for the selected stats marker.
        BrandFlavor.Sportsbook -> CompetitionTheme(
            backgroundColor = Color.Unspecified,
            bottomSheetColor = Color.Unspecified,
            cardBackgroundColor = Color.Unspecified,
            systemTheme = systemTheme,
            generalTheme = generalTheme,
            chipsTheme = chips,
            sportEventSectionTheme = sportEventsTheme,
            buttonsTheme = OutcomeTheme.LIGHT,
            outcomesTheme = outcomeTheme,
            cardStatusBarColor = SBTheme.colors.cardStatusBarColor,
            pageTitleTextColor = mainContent.contentColor,
            categoryForwardArrow = mainContent.contentColor,
            roundedChevronBackground = mainContent.chevronBackgroundColor,
            roundedChevron = mainContent.chevronColor,
            competitionImageSvgTint = tabs.iconTint,
            competitionSelectedBackgroundColor = disabledChips,
            competitionDefaultBackgroundColor = tabs.backgroundColor,
            tabTitleTextColor = tabs.textColor,
            toolTipBackgroundColor = SBTheme.colors.primaryBackgroundColor,
            toolTipTextColor = SBTheme.colors.primaryTextColor,
            ellipsisColor = SBTheme.colors.ellipsisColor,
            statsIcon = SBTheme.colors.primaryTextColor,
            ellipsisBorderColor = SBTheme.colors.primaryBackgroundColor,
            statsScoresMarkerTextSelectedColor = SBTheme.colors.primaryTextColor,
            statsScoresMarkerTextDeselectedColor = SBTheme.colors.primaryTextColor,
            statsScoresMarkerBackgroundSelectedColor = SBTheme.colors.markerBackgroundColor,
            chipsButtonsTheme = OutcomeTheme.LIGHT,
            multipleCompetitionChipsTheme = getDefaultMultipleCompetitionsChipsTheme()
        )
        // OpapStore swaps those to secondary colours and uses the secondary text colour as the
        // selected marker background. It also builds its own chips theme with accent colours for
        // the selected chip.
        BrandFlavor.OpapStore -> CompetitionTheme(
            backgroundColor = Color.Unspecified,
            bottomSheetColor = Color.Unspecified,
            cardBackgroundColor = Color.Unspecified,
            systemTheme = systemTheme,
            generalTheme = generalTheme,
            chipsTheme = chips,
            sportEventSectionTheme = sportEventsTheme,
            buttonsTheme = OutcomeTheme.LIGHT,
            outcomesTheme = outcomeTheme,
            cardStatusBarColor = SBTheme.colors.cardStatusBarColor,
            pageTitleTextColor = mainContent.contentColor,
            categoryForwardArrow = mainContent.contentColor,
            roundedChevronBackground = mainContent.chevronBackgroundColor,
            roundedChevron = mainContent.chevronColor,
            competitionImageSvgTint = tabs.iconTint,
            competitionSelectedBackgroundColor = disabledChips,
            competitionDefaultBackgroundColor = tabs.backgroundColor,
            tabTitleTextColor = tabs.textColor,
            toolTipBackgroundColor = SBTheme.colors.secondaryBackgroundColor,
            toolTipTextColor = SBTheme.colors.secondaryTextColor,
            ellipsisColor = SBTheme.colors.ellipsisColor,
            statsIcon = SBTheme.colors.secondaryTextColor,
            ellipsisBorderColor = SBTheme.colors.secondaryBackgroundColor,
            statsScoresMarkerTextSelectedColor = SBTheme.colors.primaryTextColor,
            statsScoresMarkerTextDeselectedColor = SBTheme.colors.primaryTextColor,
            statsScoresMarkerBackgroundSelectedColor = SBTheme.colors.secondaryTextColor,
            chipsButtonsTheme = OutcomeTheme.LIGHT,
            multipleCompetitionChipsTheme = MultipleCompetitionChipsTheme(
                selectedBackgroundColor = SBTheme.colors.accentBackgroundColor,
                selectedTextColor = SBTheme.colors.accentTextColor,
                unSelectedText = SBTheme.colors.secondaryTextColor,
                unSelectedTextBorder = SBTheme.colors.primaryTextColor
            )
        )
    }
}

/**
 * Default chip colours come from the primary palette, while the unselected border is a fixed
 * colour literal rather than a palette value.
 */
@Composable
fun getDefaultMultipleCompetitionsChipsTheme(): MultipleCompetitionChipsTheme = MultipleCompetitionChipsTheme(
    selectedBackgroundColor = SBTheme.colors.primaryBackgroundColor,
    selectedTextColor = SBTheme.colors.primaryContrastTextColor,
    unSelectedText = SBTheme.colors.primaryTextColor,
    unSelectedTextBorder = Color(0x4A4C5833)
)
