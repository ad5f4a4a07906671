/*
 * Wraps an array of enum constants as an EnumEntryCollection backed by ArrayEnumEntryCollection.
 */
package unnamed

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntryCollection<E> = ArrayEnumEntryCollection(entries)
