/*
 * An abstract lookup keyed by FactoryHolder, with operators for a typed nullable get and for
 * contains.
 */
package unnamed

public sealed class TypedMap {

    public abstract operator fun <T : Any?> get(factory: FactoryHolder<T>): T?

    public abstract operator fun contains(key: FactoryHolder<*>): Boolean

}
