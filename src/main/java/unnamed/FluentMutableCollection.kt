/*
 * A ValueSet whose add and remove return the collection for chaining.
 */
package unnamed

interface FluentMutableCollection<E> : ValueSet<E>, CollectionMarker {
    fun add(element: E): FluentMutableCollection<E>
    fun remove(element: E): FluentMutableCollection<E>
}
