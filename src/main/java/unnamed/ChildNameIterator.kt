/*
 * Yields each child element name from index 0 upward, indexed as elementsCount minus remaining
 * before the decrement.
 */
package unnamed

internal class ChildNameIterator(private val descriptor: ElementDescriptor) : Iterator<String> {
  private var remaining = descriptor.elementsCount

  override fun hasNext(): Boolean = remaining > 0

  override fun next(): String = descriptor.getElementName(descriptor.elementsCount - remaining--)
}
