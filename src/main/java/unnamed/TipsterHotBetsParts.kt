package unnamed

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.util.Date

/** A hot bet card's shape. */
val cardShape = RoundedCornerShape(8.dp)

/** The hot bets' colours in the store's theme, their outcomes in the light outcome theme. */
@Composable
fun tipsterHotBetsTheme(): TipsterHotBetsTheme {
    val colors = SBTheme.colors
    return TipsterHotBetsTheme(
        backgroundColor = colors.cardBackground,
        titleTextColor = colors.genericTextColor,
        dateTextColor = colors.genericTextColor,
        occurrencesTextColor = colors.genericTextColor,
        marketNameTextColor = colors.genericTextColor,
        tournamentNameTextColor = colors.genericTextColor,
        eventNameWithRegionTextColor = colors.genericTextColor,
        outcomesTheme = OutcomeThemeDefaults.colors(OutcomeTheme.LIGHT),
    )
}

/** A hot bet's start (the server's instant) as the event lists show a start (formatStartTime); the raw text when it is no instant. */
fun formatEventDate(day: UpcomingDay, startTime: String, context: Context): String {
    val start = runCatching { Date.from(Instant.parse(startTime)) }.getOrNull() ?: return startTime
    val time = start.formatDate(DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN, LocaleHolder.locale.asLocale())
    return formatStartTime(time, day, context.resources)
}
