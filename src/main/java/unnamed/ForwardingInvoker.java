/*
 * Forwards each invoke call straight to the wrapped CallHandler, with the request cast to
 * CallRequest, and returns its result.
 */
package unnamed;

public final class ForwardingInvoker {

    public final CallHandler delegate;

    public ForwardingInvoker(CallHandler o) {
        this.delegate = o;
    }

    public final CallResult invoke(Object request, int sequenceId, CallOptions options) {
        return delegate.handle((CallRequest) request, sequenceId, options);
    }

}
