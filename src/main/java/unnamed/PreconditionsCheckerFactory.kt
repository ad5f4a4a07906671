/*
 * Defines a dependency-injection factory that builds a PreconditionsChecker from four checks:
 * Bluetooth adapter, Bluetooth permissions, session config against feature flags, and location
 * services. The Bluetooth and flag dependencies come from the scope, and the LocationManager comes
 * from the Android context.
 */
package unnamed

import android.content.Context
import android.location.LocationManager

import com.valnevik.sdk.core.feature.HasBluetoothPermissions
import com.valnevik.sdk.core.feature.HasEnabledBluetoothAdapter
import com.valnevik.sdk.core.feature.HasLocationServicesEnabled
import com.valnevik.sdk.core.feature.HasValidInOutSessionConfig
import com.valnevik.sdk.core.feature.PreconditionsChecker

/**
 * The ParametersHolder argument is ignored, and each call constructs a fresh checker.
 */
val preconditionsCheckerFactory = { scope: Scope, _: ParametersHolder ->
    PreconditionsChecker(
        listOf(
            HasEnabledBluetoothAdapter(bluetoothService = scope.get()),
            HasBluetoothPermissions(bluetoothService = scope.get()),
            HasValidInOutSessionConfig(featureFlags = scope.get()),
            HasLocationServicesEnabled(locationManager = scope.androidContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager),
        )
    )
}
