package unnamed;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.valnevik.sdk.common.Logger;

import java.util.List;

/**
 * Turns the android.location.MODE_CHANGED broadcast into location enabled or disabled events.
 */
public final class LocationModeReceiver implements IntentEventSource {

    public final LocationManager locationManager;
    public final SdkVersionCheck deviceOsVersion;

    @Override
    public List<String> getActions() {
        return CollectionsKt.e("android.location.MODE_CHANGED");
    }

    @Override
    public UnreachableReason toEvent(Intent kInput) {
        Intrinsics.j(kInput, "intent");
        String strActionIsEmpty = kInput.getAction();
        // A null action becomes empty text, so the comparison below yields NO_EVENT instead of
        // failing.
        if (strActionIsEmpty == null) {
            strActionIsEmpty = "";
        }
        boolean e = Intrinsics.e(strActionIsEmpty, getActions().get(0));

        if (!e) {
            return UnreachableReason.NO_EVENT;
        }
        // From Android R the broadcast carries the state as an extra, read as false when absent.
        // Older versions ask the LocationManager directly.
        boolean locationEnabled = deviceOsVersion.isAtLeast(Build.VERSION_CODES.R)
                ? kInput.getBooleanExtra("android.location.extra.LOCATION_ENABLED", false)
                : LocationStatus.isLocationEnabled(locationManager);
        Logger.Delegates.d(Intrinsics.r("LocationObserver: location enabled: ", Boolean.valueOf(locationEnabled)));
        return locationEnabled
                ? UnreachableReason.LOCATION_ENABLED
                : UnreachableReason.LOCATION_DISABLED;
    }

    public LocationModeReceiver(LocationManager kParamLocationManager, SdkVersionCheck sdk) {
        Intrinsics.j(kParamLocationManager, "locationManager");
        Intrinsics.j(sdk, "deviceOsVersion");
        locationManager = kParamLocationManager;
        deviceOsVersion = sdk;
    }
}
