package unnamed

/**
 * Each call to iterator() asks the factory for a new iterator and wraps it.
 */
class WrappedIterable<out T>(
    private val iteratorFactory: () -> Iterator<T>
) : Iterable<IterationItem<T>> {

    override fun iterator(): Iterator<IterationItem<T>> = WrappingIterator(iteratorFactory())
}
