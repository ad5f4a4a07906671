package unnamed;

import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineSystemEventManager;
import com.valnevik.sdk.core.state.GlobalStateManager;

public final class InOutStateMachineManagerFactory extends u82 implements uv1 {

    public static final InOutStateMachineManagerFactory INSTANCE = new InOutStateMachineManagerFactory();

    public InOutStateMachineManagerFactory() {
        // Arity 2: invoke takes the receiver and the parameters object.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Wr4 $this$single = (Wr4) receiver;
        Rw3 it = (Rw3) parameters;
        YV1.j($this$single, "$this$single");
        YV1.j(it, "it");

        // The shared INSTANCE is used, so every manager sees the same definitions.
        InOutStateMachineDefinitions definitions = InOutStateMachineDefinitions.INSTANCE;
        // Each dependency is looked up by class with no qualifier; argument order must match the
        // InOutStateMachineManager constructor.
        return new InOutStateMachineManager(definitions, JK0.c(),
                (GlobalStateManager) $this$single.c(na4.b(GlobalStateManager.class), null, null),
                (InOutStateMachineSystemEventManager) $this$single.c(na4.b(InOutStateMachineSystemEventManager.class), null, null),
                (tp0) $this$single.c(na4.b(tp0.class), null, null));
    }
}
