package unnamed

import android.content.res.Resources

/** The screen's width in pixels (the draw results lay their rows on a grid of it). */
fun getScreenWidth(resources: Resources): Int = resources.displayMetrics.widthPixels

/** The screen's width in dp (the draw details' parity balls take a twelfth of it). */
fun screenWidthDp(resources: Resources): Float = resources.configuration.screenWidthDp.toFloat()
