package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The defaults of my bets' tracker and streaming toggles. */
object TrackerIconDefaults {
    @Composable
    fun color(): Color = MaterialTheme.colorScheme.surface

    val shape: Shape = RoundedCornerShape(8.dp)

    const val borderWidth: Float = 1f
}

/**
 * A toggle of my bets' tracker row: [selectedIcon] while [checked], else [icon], on [color] inside a
 * [borderWidth] dp border; a dot in its corner while [showLiveIndicator].
 */
@Composable
fun CommonCheckbox(
    checked: Boolean,
    onClick: () -> Unit,
    icon: Int,
    selectedIcon: Int,
    color: Color,
    shape: Shape,
    borderWidth: Float,
    borderColor: Color,
    showLiveIndicator: Boolean = false,
) {
    Box {
        Surface(onClick = onClick, shape = shape, color = color, border = BorderStroke(borderWidth.dp, borderColor)) {
            Image(
                painterResource(if (checked) selectedIcon else icon),
                contentDescription = null,
                modifier = Modifier.padding(6.dp).size(20.dp),
            )
        }
        if (showLiveIndicator) {
            Box(Modifier.align(Alignment.TopEnd).size(6.dp).background(MaterialTheme.colorScheme.error, CircleShape))
        }
    }
}

/** The start time of a leg's event, beside the tracker row's toggles; nothing while the event is not loaded. */
@Composable
fun MyBetsOutcomeBadge(outcome: MyBetsOutcomeUiModel, textColor: Color) {
    Text(text = outcome.event?.startTime.orEmpty(), color = textColor, style = MaterialTheme.typography.labelSmall)
}
