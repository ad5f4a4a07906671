/*
 * Zero-argument function that returns ValueHolder.get applied to the held target each time it is
 * invoked, so every call reads afresh.
 */
package unnamed;

class WrappedInvoker implements Function0 {
    private final ValueHolder target;

    public WrappedInvoker(ValueHolder target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ValueHolder.get(this.target);
    }
}
