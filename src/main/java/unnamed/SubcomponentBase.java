package unnamed;

public abstract class SubcomponentBase
    implements ComponentContract, CallbackHost.Callback, ListenerHost.Listener, Capability {}
