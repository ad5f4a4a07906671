/*
 * Set that is also a ValueCollection, declaring no extra members.
 */
package unnamed

public interface ValueSet<E> : Set<E>, ValueCollection<E> {
}
