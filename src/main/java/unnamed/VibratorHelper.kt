/*
 * Reports whether the device vibrator supports the click, tick and thud composition primitives.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorHelper {

    fun supportsPrimitiveVibration(context: Context): Boolean {
        // Devices below Android S report false without querying the vibrator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false

        val vibrator = context.getSystemService(Vibrator::class.java)
        return vibrator.areAllPrimitivesSupported(
            VibrationEffect.Composition.PRIMITIVE_CLICK,
            VibrationEffect.Composition.PRIMITIVE_TICK,
            VibrationEffect.Composition.PRIMITIVE_THUD
        )
    }
}
