/*
 * Registers a broadcast receiver, choosing the registerReceiver overload by platform level. Where
 * PlatformVersion.isAtLeastT holds, it uses the three-argument form with a flags value; otherwise
 * it uses the two-argument form. It returns the Intent that registerReceiver returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class ReceiverRegistrar extends ContextCompat {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent registerReceiverCompat(Context context,
                                                BroadcastReceiver receiver,
                                                IntentFilter filter) {
        return PlatformVersion.isAtLeastT() ? context.registerReceiver(receiver, filter, PlatformVersion.isAtLeastT() ? 2 : 0) : context.registerReceiver(receiver, filter);
    }
}
