/*
 * Yields each child element descriptor from index 0 upward. The index is elementsCount minus
 * remaining, taken before the decrement.
 */
package unnamed

internal class ChildIterator(private val descriptor: ElementDescriptor) : Iterator<ElementDescriptor> {
  private var remaining = descriptor.elementsCount

  override fun hasNext(): Boolean = remaining > 0

  override fun next(): ElementDescriptor = descriptor.getElementDescriptor(descriptor.elementsCount - remaining--)
}
