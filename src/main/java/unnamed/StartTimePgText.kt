/*
 * Displays an event start time as centred text worded by how soon the event starts.
 * formatStartTime reformats the timestamp and wraps it in a today, tonight or tomorrow string, or
 * returns the plain converted date for other days.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun StartTimePgText(
    modifier: Modifier = Modifier,
    time: String,
    indication: UpcomingDay,
    color: Color,
    style: TextStyle = AppTheme.typography.textStyle,
) {
    // Screen readers get this fixed label rather than the formatted time.
    val contentDescription = stringResource(id = R.string.start_time_content_description)
    val text = formatStartTime(
        time = time,
        indication = indication,
        resources = LocalContext.current.resources,
    )
    Text(
        text = text,
        color = color,
        style = style,
        textAlign = TextAlign.Center,
        modifier = modifier.semantics {
            this.contentDescription = contentDescription
        })
}

fun formatStartTime(
    time: String,
    indication: UpcomingDay,
    resources: Resources,
): String {
    // Both conversions parse the same input pattern; a null result becomes empty text.
    val timeOfDay = time.convertDateFormat(DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN,
       DateFormatPattern.DATE_FORMAT_HOUR_MIN,
       LocaleHolder.locale.asLocale(),).orEmpty()
    // Computed on every call, although only NONE returns it.
    val dateAndTime = time.convertDateFormat(DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN,
        DateFormatPattern.DATE_FORMAT_MONTH_DAY_HOUR_MIN,
        LocaleHolder.locale.asLocale(),).orEmpty()

    // Exhaustive over UpcomingDay, so a new value must be added here.
    return when (indication) {
        // Example: TODAY puts the hour-minute value into the today string resource.
        UpcomingDay.TODAY -> resources.getString(R.string.start_time_today, timeOfDay)
        UpcomingDay.TONIGHT -> resources.getString(R.string.start_time_tonight, timeOfDay)
        UpcomingDay.TOMORROW -> resources.getString(R.string.start_time_tomorrow, timeOfDay)
        UpcomingDay.NONE -> dateAndTime
    }
}
