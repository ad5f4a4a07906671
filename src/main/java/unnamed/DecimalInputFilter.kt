package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Accepts an amount of at most [digitsBefore] digits before the decimal point and [digitsAfter] after it. */
class DecimalInputFilter(digitsBefore: Int, digitsAfter: Int) : InputFilter {
    private val pattern = Regex("\\d{0,$digitsBefore}(\\.\\d{0,$digitsAfter})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (pattern.matches(result)) null else ""
    }
}
