/*
 * Koin definition function that builds a proximity manager on each invoke. It first checks both
 * arguments for null, then hands the Android context and a ScannerConfiguration, both taken from
 * the scope, to BeaconScannerModule.provideProximityManager. The parameters holder is otherwise
 * unused, and INSTANCE is one stateless shared instance that can be reused for every call.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;

public final class ManagerDefinition extends Lambda implements Function2 {
    public static final ManagerDefinition INSTANCE = new ManagerDefinition();

    public ManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Builds the proximity manager from ModuleExtKt.androidContext(single) and the ScannerConfiguration resolved
        // from the scope.
        return BeaconScannerModule.provideProximityManager(ModuleExtKt.androidContext(single), (ScannerConfiguration) single.get(Reflection.getOrCreateKotlinClass(ScannerConfiguration.class), null, null));
    }
}
