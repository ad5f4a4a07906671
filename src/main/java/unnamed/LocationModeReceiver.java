/*
 * Turns broadcast intents into location-availability events. getActions lists the single action
 * this receiver handles, and parse maps an intent with any other action, or none, to NO_EVENT. For
 * a matching intent on Android R or later, the enabled state comes from the intent's
 * LOCATION_ENABLED extra, which defaults to false. On older releases it is queried from the
 * LocationManager through LocationUtils. The state is logged and returned as LOCATION_ENABLED or
 * LOCATION_DISABLED.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.valnevik.sdk.common.Logger;

import java.util.List;

public final class LocationModeReceiver implements SystemEventParser {

    public final LocationManager locationManager;
    public final SdkVersionCheck deviceOsVersion;

    @Override
    public List<String> getActions() {
        return CollectionsKt.listOf("android.location.MODE_CHANGED");
    }

    @Override
    public UnreachableReason parse(Intent kInput) {
        Intrinsics.checkNotNullParameter(kInput, "intent");
        // A null action is replaced before the comparison, so the check below always works on a
        // non-null string.
        String strActionIsEmpty = kInput.getAction();
        if (strActionIsEmpty == null) {
            strActionIsEmpty = "";
        }
        // Compares against the first and only entry of getActions, so the list and this check must
        // stay in step.
        boolean e = Intrinsics.areEqual(strActionIsEmpty, getActions().get(0));

        if (!e) {
            return UnreachableReason.NO_EVENT;
        }
        // Example: on Android R with the extra absent, the default false leads to
        // LOCATION_DISABLED.
        boolean locationEnabled = deviceOsVersion.isAtLeast(Build.VERSION_CODES.R)
                ? kInput.getBooleanExtra("android.location.extra.LOCATION_ENABLED", false)
                : LocationUtils.isLocationEnabled(locationManager);
        Logger.Delegates.d(Intrinsics.stringPlus("LocationObserver: location enabled: ", Boolean.valueOf(locationEnabled)));
        return locationEnabled
                ? UnreachableReason.LOCATION_ENABLED
                : UnreachableReason.LOCATION_DISABLED;
    }

    public LocationModeReceiver(LocationManager kParamLocationManager, SdkVersionCheck sdk) {
        Intrinsics.checkNotNullParameter(kParamLocationManager, "locationManager");
        Intrinsics.checkNotNullParameter(sdk, "deviceOsVersion");
        locationManager = kParamLocationManager;
        deviceOsVersion = sdk;
    }
}
