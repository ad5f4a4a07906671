/*
 * Holds shared colours and the two spacings as top-level values, plus two small composables.
 * BallComponent draws a round ball, and getPluralString picks a plural text through the resources
 * of the current composition's context.
 */
package unnamed

import androidx.annotation.PluralsRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/* A past draw's details screens (PastDrawDetailsComposables, DrawDetailsGeneralComposables,
 * DrawDetailsEurojackpotComposables): their row colours, spacings and balls. */

val evenRowBackground = Color(0xFFF2F4F5)
val oddRowBackground = Color(0xFFFFFFFF)
val tzokerRowBackground = Color(0xFFFFF3C4)
val tzokerRowText = Color(0xFF1D4757)
val eurojackpotHighlightBackground = Color(0xFFFFE082)
val HighlightedRowBackground = Color(0xFFE3F2FD)
val JackpotGradientStart = Color(0xFFFFC107)
val JackpotGradientEnd = Color(0xFFFF6F00)
val AccentColor = Color(0xFFFFC107)

/**
 * The names carry their values, so changing a value here also means renaming it.
 */
val distance12dp = 12.dp
val distance20dp = 20.dp

/** A round ball [size] dp wide showing [text]. */
@Composable
fun BallComponent(size: Float, text: String, textColor: Color, color: Color) {
    // The background is drawn in CircleShape over a square of [size] by [size], so the ball is
    // round, with its text centred.
    Box(
        modifier = Modifier.size(size.dp).background(color, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The font stays 12 sp whatever [size] is.
        Text(text = text, color = textColor, fontSize = 12.sp)
    }
}

/** The plural form of [id] for [count], formatted with [formatArgs]. */
@Composable
fun getPluralString(@PluralsRes id: Int, count: Int, vararg formatArgs: Any?): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)
