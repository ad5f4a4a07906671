package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

/**
 * Creates a platform [Typeface] for the given weight, style and synthesis.
 */
interface TypefaceResolver : androidx.compose.ui.text.font.Typeface {

    /**
     * fontStyle and synthesis are raw Int codes; the result may be null.
     */
    fun createTypeface(
        fontWeight: FontWeight,
        fontStyle: Int,
        synthesis: Int
    ): Typeface?
}
