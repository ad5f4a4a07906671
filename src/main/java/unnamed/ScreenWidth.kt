package unnamed

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity

/** The screen's width in pixels (the draw results lay their rows on a grid of it). */
fun getScreenWidth(resources: Resources): Int = resources.displayMetrics.widthPixels

/** The screen's width in dp (the draw details' parity balls take a twelfth of it). */
fun screenWidthDp(resources: Resources): Float = resources.configuration.screenWidthDp.toFloat()

/** The screen's width in pixels, read in composition (a story page's taps turn back on its left half). */
@Composable
fun screenWidthPx(): Float = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp * density }
