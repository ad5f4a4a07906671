package unnamed;

public final class SessionManagerDefinition extends u82 implements uv1 {
    public static final SessionManagerDefinition INSTANCE = new SessionManagerDefinition();

    public SessionManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Wr4 single = (Wr4) scope;
        Rw3 it = (Rw3) params;
        YV1.j(single, "$this$single");
        YV1.j(it, "it");
        // Each call builds a SessionManager from the NetworkSettings and ConnectivityState
        // resolved from the scope.
        return new SessionManager((NetworkSettings) single.c(na4.b(NetworkSettings.class), null, null), (ConnectivityState) single.c(na4.b(ConnectivityState.class), null, null));
    }
}
