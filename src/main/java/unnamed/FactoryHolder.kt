package unnamed

/**
 * Holds the factory that supplies a default value.
 */
sealed class FactoryHolder<T>(val defaultFactory: () -> T)
