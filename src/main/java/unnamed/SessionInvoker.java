/*
 * Captures an owner, a request and a callback so that SessionOwner.invokeSession runs only when
 * invoke is called; its result is returned unchanged.
 */
package unnamed;

class SessionInvoker implements Function0 {

    private final SessionOwner owner;
    private final SessionRequest request;
    private final SessionCallback callback;

    public SessionInvoker(SessionOwner owner, SessionRequest request, SessionCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return SessionOwner.invokeSession(owner, request, callback);
    }
}
