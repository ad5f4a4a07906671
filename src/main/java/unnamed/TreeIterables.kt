/*
 * Exposes a descriptor's children and child names as Iterables. Each iterator() call starts a
 * fresh pass from the first child.
 */
package unnamed

internal fun ElementDescriptor.children(): Iterable<ElementDescriptor> = object : Iterable<ElementDescriptor> {
  override fun iterator() = ChildIterator(this@children)
}

internal fun ElementDescriptor.childNames(): Iterable<String> = object : Iterable<String> {
  override fun iterator() = ChildNameIterator(this@childNames)
}
