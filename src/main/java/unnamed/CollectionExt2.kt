/*
 * Marker interface that extends Collection with a covariant element type and adds no members.
 */
package unnamed

interface CollectionExt2<out E> : Collection<E> {
}
