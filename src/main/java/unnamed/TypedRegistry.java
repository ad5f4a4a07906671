/*
 * Package-private generic interface that combines TypedEntry, EntryMarker and BaseEntry without
 * adding members.
 */
package unnamed;

interface TypedRegistry<T> extends TypedEntry<T>, EntryMarker, BaseEntry {
}
