package unnamed

/**
 * [java.util.AbstractSet] whose size is supplied by subclasses.
 */
abstract class AbstractCountedSet<E : Any> protected constructor() : java.util.AbstractSet<E>() {
    /**
     * Subclasses must keep this equal to the number of elements their iterator yields.
     */
    abstract override val size: Int
}
