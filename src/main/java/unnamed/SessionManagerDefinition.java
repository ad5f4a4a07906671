/*
 * Koin definition function producing a new SessionManager on each invoke, with NetworkSettings and
 * then ConnectivityState resolved from the given scope. Both arguments are null-checked first; the
 * parameters holder is otherwise unused. INSTANCE offers one shared, stateless instance.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SessionManagerDefinition extends Lambda implements Function2 {
    public static final SessionManagerDefinition INSTANCE = new SessionManagerDefinition();

    public SessionManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SessionManager((NetworkSettings) single.get(Reflection.getOrCreateKotlinClass(NetworkSettings.class), null, null), (ConnectivityState) single.get(Reflection.getOrCreateKotlinClass(ConnectivityState.class), null, null));
    }
}
