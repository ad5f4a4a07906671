package unnamed

import java.util.Collections

/** Builds the set collected by [builder], which must be a [SetBuilder]. */
public fun <E> build(builder: Set<E>): Set<E> =
        (builder as SetBuilder<E>).build()

/**
 * The result is typed as Set but is a SetBuilder, so it can be passed to build.
 */
public fun <E> newSetBuilder(): Set<E> = SetBuilder<E>()

public fun <E> newSetBuilderWithCapacity(initialCapacity: Int): Set<E> =
        SetBuilder<E>(initialCapacity)

/* Makes a set containing only the specified element [element] */
public fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)
