package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * An event's start: the time left until it (minutes:seconds), counted down a second at a time, while it is ahead;
 * its start time (HH:mm) once it is due.
 */
@Composable
fun EventTimer(theme: SportEventSectionTheme, startTimestamp: Long) {
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(startTimestamp) {
        repeat(((startTimestamp - System.currentTimeMillis() + 999) / 1000).toInt().coerceAtLeast(0)) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    val left = startTimestamp - now
    val text = if (left > 0) {
        String.format(Locale.getDefault(), "%02d:%02d", left / 60_000, left / 1000 % 60)
    } else {
        startTimestamp.formatDateInLocale("HH:mm", Locale.getDefault())
    }
    Text(text, Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp), color = theme.dateTextColor, style = SBTheme.typography.timerLabel)
}
