/*
 * Turns runtime-permission broadcast intents into UnreachableReason events. getActions names the
 * single action to subscribe to. parse checks the action, reads the "permission" and "isEnabled"
 * extras, and maps the two Bluetooth permissions and the two location permissions to enabled or
 * disabled events. Anything else becomes NO_EVENT.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.valnevik.sdk.common.Logger;

import java.util.List;

/**
 * An implementation of {@link SystemEventParser}, which will process intents to detect a
 * runtime permission change.
 */
public final class RuntimePermissionEventParser implements SystemEventParser {
    @NonNull
    public final RuntimePermissionMapper runtimePermissionMapper;

    public RuntimePermissionEventParser(
            @NonNull
            final RuntimePermissionMapper runtimePermissionMapper) {
        Intrinsics.checkNotNullParameter(runtimePermissionMapper, "runtimePermissionMapper");
        this.runtimePermissionMapper = runtimePermissionMapper;
    }


    @Override
    public List getActions() {
        return CollectionsKt.listOf("com.valnevik.sdk.RUNTIME_PERMISSION_STATUS_CHANGED");
    }

    @NonNull
    @Override
    public UnreachableReason parse(@NonNull final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action == null) {
            // A missing action becomes an empty string, so the equality check below fails and the
            // method returns NO_EVENT.
            action = "";
        }
        if (Intrinsics.areEqual(action, "com.valnevik.sdk.RUNTIME_PERMISSION_STATUS_CHANGED")) {
            String str = intent.getStringExtra("permission");
            if (str == null) {
                // A missing permission extra becomes an empty string, which matches neither list
                // and yields NO_EVENT. It is still logged, as long as "isEnabled" is present.
                str = "";
            }
            // The flag must actually be present: without it, parse returns NO_EVENT without
            // logging instead of reading the default false. For example, ACCESS_COARSE_LOCATION
            // with isEnabled=false yields LOCATION_PERMISSIONS_DISABLED.
            if (intent.hasExtra("isEnabled")) {
                boolean isEnabled = intent.getBooleanExtra("isEnabled", false);
                Intrinsics.checkNotNullParameter(str, "permission");
                UnreachableReason event;
                // The Bluetooth lists are checked first. Either BLUETOOTH_CONNECT or
                // BLUETOOTH_SCAN produces the same event, so the caller cannot tell which of the
                // two changed.
                if (CollectionsKt.listOf(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"})
                        .contains(str)) {
                    event = isEnabled
                            ? UnreachableReason.BLUETOOTH_PERMISSIONS_ENABLED
                            : UnreachableReason.BLUETOOTH_PERMISSIONS_DISABLED;
                } else {
                    Intrinsics.checkNotNullParameter(str, "permission");
                    if (CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"}).contains(str)) {
                        event = isEnabled
                                ? UnreachableReason.LOCATION_PERMISSIONS_ENABLED
                                : UnreachableReason.LOCATION_PERMISSIONS_DISABLED;
                    } else {
                        event = UnreachableReason.NO_EVENT;
                    }
                }
                // Every intent that reaches this point is logged, including NO_EVENT for an
                // unrecognised permission.
                final StringBuilder runtimePermissionEventParser = new StringBuilder();
                runtimePermissionEventParser.append("Received Permissions updated event: ");
                runtimePermissionEventParser.append(event);
                Logger.Delegates.d(runtimePermissionEventParser.toString());

                return event;
            }

        }
        return UnreachableReason.NO_EVENT;
    }
}
