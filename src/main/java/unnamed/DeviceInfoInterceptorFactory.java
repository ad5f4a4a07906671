/*
 * A two-argument definition lambda that takes a scope and a parameter holder, checks both for null
 * and builds a DeviceInfoInterceptor from the context the scope provides. The parameters are
 * checked but not otherwise used.
 */
package unnamed;

import com.valnevik.sdk.core.data.network.interceptor.DeviceInfoInterceptor;

public final class DeviceInfoInterceptorFactory extends Lambda implements SuspendFunction2 {
    public static final DeviceInfoInterceptorFactory INSTANCE = new DeviceInfoInterceptorFactory();

    public DeviceInfoInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        final Scope scope = (Scope)receiver;
        final ParametersHolder parameters = (ParametersHolder)params;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DeviceInfoInterceptor(ContextProvider.get(scope));
    }
}
