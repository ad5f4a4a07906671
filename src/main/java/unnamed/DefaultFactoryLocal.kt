/*
 * Passes its default factory lambda unchanged to FactoryHolder and adds nothing.
 */
package unnamed

internal class DefaultFactoryLocal<T>(defaultFactory: () -> T) : FactoryHolder<T>(defaultFactory)
