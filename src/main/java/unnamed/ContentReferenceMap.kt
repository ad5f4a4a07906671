/*
 * Keeps a two-way index between composable slots and their nested contents. link writes both
 * directions, so a slot can be found from content's reference and content from a slot. remove pops
 * content by slot. removeReference walks back from a reference to its slots and drops only content
 * carrying that reference.
 */
package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.runtime.collection.MultiValueMap

internal class ContentReferenceMap {
  private val contentsByKey = MultiValueMap<ComposableSlot<Any?>, NestedContent>()

  private val referencesByKey = MultiValueMap<ComposeGroupRecord, ComposableSlot<Any?>>()

  public fun link(slot: ComposableSlot<Any?>, content: NestedContent) {
    contentsByKey.add(slot, content)
    // The reverse entry is keyed by the content's reference, so one reference can point to several
    // slots.
    referencesByKey.add(content.reference, slot)
  }

  public fun clear() {
    contentsByKey.clear()
    referencesByKey.clear()
  }

  public fun remove(slot: ComposableSlot<Any?>): NestedContent? {
    val content = contentsByKey.removeFirst(slot)
    // Reverse entries are dropped only once no content is left at all, so until then they may name
    // slots that no longer hold matching content.
    if (contentsByKey.isEmpty()) {
      referencesByKey.clear()
    }
    return content
  }

  @Suppress("UNCHECKED_CAST")
  public fun removeReference(reference: ComposeGroupRecord) {
    // The raw map is read directly because its value is either one slot or a list of slots.
    val items = referencesByKey.map[reference]

    if (items != null) {
      // A key holds either a single slot or a list of slots
      if (items is MutableObjectList<*>) {
        items.forEach { item ->
          val slot = item as ComposableSlot<Any?>
          // The reverse entry itself stays, and a later call for the same reference finds nothing
          // left to remove.
          contentsByKey.removeValueIf(slot) { content -> matchesReference(reference, content) }
        }
      } else {
        val slot = items as ComposableSlot<Any?>
        contentsByKey.removeValueIf(slot) { content -> matchesReference(reference, content) }
      }
    }
  }

  private fun matchesReference(reference: ComposeGroupRecord, slotContent: NestedContent): Boolean =
      slotContent.reference == reference

  public fun contains(slot: ComposableSlot<Any?>): Boolean = contentsByKey.contains(slot)
}
