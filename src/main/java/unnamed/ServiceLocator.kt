package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Resources looked up by id where no themed view is at hand (a dialog's window). */
object ServiceLocator {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
