package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** An outcome's price as the content service gives it ("2,50" or "2.50"), or null when it is none. */
private fun String?.oddValue(): Double? = this?.trim()?.replace(',', '.')?.toDoubleOrNull()

/** A price that can be bet on: a number above 1. */
fun String?.isValidOdd(): Boolean = (oddValue() ?: 0.0) > 1.0

/** A price with two decimals, as the app shows prices; text that is no number stays as it is. */
fun String?.formatOdd(): String = oddValue()?.formatPrice() ?: this.orEmpty()

/** The font resource [fontRes], for a platform text view; null when it can't be loaded. */
fun loadFont(context: Context, fontRes: Int): Typeface? = runCatching { ResourcesCompat.getFont(context, fontRes) }.getOrNull()
