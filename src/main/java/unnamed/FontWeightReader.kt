/*
 * Reads the font weight adjustment from a context's current resource configuration.
 */
package unnamed

import android.content.Context

object FontWeightReader {

    fun readFontWeightAdjustment(context: Context): Int =
        context.resources.configuration.fontWeightAdjustment
}
