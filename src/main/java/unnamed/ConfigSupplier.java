/*
 * Exposes one shared Flags object, created lazily from a FlagsFactory wrapped in DoubleCheck.of,
 * plus a static isEnabled that reads it through the singleton instance.
 */
package unnamed;

public final class ConfigSupplier implements Supplier2 {
    private static final ConfigSupplier instance = new ConfigSupplier();
    private final Supplier2 supplier = DoubleCheck.of(new FlagsFactory());

    @Override
    public final Flags get() {
        return (Flags) this.supplier.get();
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }
}
