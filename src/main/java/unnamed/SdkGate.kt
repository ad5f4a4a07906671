/*
 * Returns SdkGateApi31's font-weight adjustment on API 31 (Build.VERSION_CODES.S) and above, and 0
 * on older versions.
 */
package unnamed

import android.content.Context
import android.os.Build

object SdkGate {
    fun getSdkBoundValue(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SdkGateApi31.readFontWeightAdjustment(context)
        } else {
            0 // Default fallback
        }
    }
}
