/*
 * Passes the platform MeasurementManager for the given context to the IN2 base class.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
class MeasurementManagerWrapper(context: Context) :
    IN2(MeasurementManager.get(context))
