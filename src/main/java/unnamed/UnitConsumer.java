/*
 * Singleton one-argument lambda that ignores its argument and returns UnitValue.INSTANCE; super(1)
 * records an arity of one.
 */
package unnamed;

public final class UnitConsumer extends Lambda implements UnaryFunction {
    public static final UnitConsumer INSTANCE = new UnitConsumer();

    @Override
    public Object invoke(Object unit) {
        return UnitValue.INSTANCE;
    }

    public UnitConsumer() {
        super(1);
    }
}
