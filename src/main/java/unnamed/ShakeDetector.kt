/*
 * Detects shakes from sensor events. The first three values of each reading are divided by Earth
 * gravity and combined into a g-force magnitude, and the registered listener is notified whenever
 * that magnitude exceeds 2.3. Every entry point returns early while CrashShield reports this
 * object as crashing, and routes any Throwable to CrashShield instead of throwing.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    private var listener: ShakeListener? = null

    fun setListener(listener: ShakeListener?) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            // do nothing
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            // With no listener set, nothing is computed and the event is ignored.
            listener?.run {
                val gX: Double =
                    (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val gY: Double =
                    (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ: Double =
                    (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()

                // For example, readings of 0, 0 and 9.81 give about 1 g, which does not trigger. A
                // reading of 22.6 on one axis gives about 2.304 g, which triggers onShake.
                val gForce: Double = sqrt((gX * gX + gY * gY + gZ * gZ))
                if (gForce > SHAKE_THRESHOLD) {
                    onShake()
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    interface ShakeListener {
        fun onShake()
    }

    companion object {
        /**
         * This is compared in units of g, and a device at rest reads about 1.
         */
        private const val SHAKE_THRESHOLD = 2.3
    }
}
