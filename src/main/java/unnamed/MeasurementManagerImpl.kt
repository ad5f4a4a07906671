/*
 * Builds MeasurementManagerImpl2 from the Context's MeasurementManager system service, with lint
 * warnings about newer-API use suppressed.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
internal class MeasurementManagerImpl(
    context: Context,
) : MeasurementManagerImpl2(
    context.getSystemService(
    MeasurementManager::class.java
))
