/*
 * Builds a DisplayInfo whose sdkBoundValue comes from SdkGate for the given context.
 */
package unnamed

import android.content.Context

fun createDisplayInfo(context: Context): DisplayInfo =
    DisplayInfo(
        sdkBoundValue = SdkGate.getSdkBoundValue(context)
    )
