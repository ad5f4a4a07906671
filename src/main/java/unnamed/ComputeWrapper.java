/*
 * Wraps an owner so each invoke() runs LazyValueOwner.computeValue on it.
 */
package unnamed;

class ComputeWrapper implements ev1 {
    private final LazyValueOwner owner;

    public ComputeWrapper(LazyValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyValueOwner.computeValue(this.owner);
    }
}
