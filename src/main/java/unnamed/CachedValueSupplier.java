/*
 * No-argument function that, on every call, returns PlayerHolder.computeValue for the PlayerHolder
 * given at construction.
 */
package unnamed;

class CachedValueSupplier implements Function0 {
    private final PlayerHolder owner;

    public CachedValueSupplier(PlayerHolder playerHolder) {
        this.owner = playerHolder;
    }

    @Override
    public Object invoke() {
        return PlayerHolder.computeValue(this.owner);
    }
}
