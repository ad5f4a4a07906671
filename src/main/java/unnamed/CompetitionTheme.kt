package unnamed

/**
 * The internal constructor limits creation to this module. outrightsDividerColor is private, yet
 * as a data class property it still counts in equals, hashCode and toString.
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
