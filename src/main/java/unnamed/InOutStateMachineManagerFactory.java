/*
 * Koin definition lambda that builds an InOutStateMachineManager from the shared
 * InOutStateMachineDefinitions object, the main dispatcher and three dependencies fetched from the
 * scope.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineSystemEventManager;
import com.valnevik.sdk.core.state.GlobalStateManager;

public final class InOutStateMachineManagerFactory extends Lambda implements Function2 {

    /**
     * One stateless instance is enough, since invoke reads only its arguments.
     */
    public static final InOutStateMachineManagerFactory INSTANCE = new InOutStateMachineManagerFactory();

    public InOutStateMachineManagerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        // Both arguments are checked for null before use, and a null fails here with the parameter
        // name.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");

        InOutStateMachineDefinitions definitions = InOutStateMachineDefinitions.INSTANCE;
        // Arguments are passed in this order: definitions, main dispatcher, GlobalStateManager,
        // InOutStateMachineSystemEventManager, CoroutineScope. Each dependency is looked up by its
        // Kotlin class with null for both other arguments, and the casts assume the scope returns
        // those types.
        return new InOutStateMachineManager(definitions, Dispatchers.getMain(),
                (GlobalStateManager) $this$single.get(Reflection.getOrCreateKotlinClass(GlobalStateManager.class), null, null),
                (InOutStateMachineSystemEventManager) $this$single.get(Reflection.getOrCreateKotlinClass(InOutStateMachineSystemEventManager.class), null, null),
                (CoroutineScope) $this$single.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null));
    }
}
