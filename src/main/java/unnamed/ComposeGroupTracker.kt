/*
 * Keeps an ordered tree of slot-table anchors: data mixes SlotLocation anchors with nested
 * ComposeGroupTracker children. Anchors from a SlotTable or SlotTable2 are appended to the deepest
 * child that has not ended. insertGroup places a new anchor relative to a predecessor group's
 * anchor. removeAnchor drops an anchor at every depth and prunes children that become empty.
 */
package unnamed

internal class ComposeGroupTracker {
  var key: Int = 0
    private set

  var sourceInformation: String? = null
    private set

  var dataKey: Int = 0
    private set

  var data: ArrayList<Any>? = null
    private set

  /**
   * Searches depth-first through this tracker's anchors and every nested tracker. It returns false
   * when data is null.
   */
  private fun containsAnchor(anchor: SlotLocation): Boolean {
    data?.let { data ->
      for (element in data) {
        when (element) {
          is SlotLocation -> {
            if (element == anchor) {
              return true
            }
          }

          is ComposeGroupTracker -> {
            if (element.containsAnchor(anchor)) {
              return true
            }
          }
        }
      }
    }
    return false
  }

  var ended: Boolean = false
    private set

  var nodeCount: Int = 0
    private set

  /**
   * The list is created on the first add, so a tracker with no entries keeps data null.
   */
  private fun addData(group: Any) {
    (data ?: ArrayList<Any>().also { data = it })
      .add(group)
  }

  // Descends into the last child group that has not ended yet.
  private fun findLastOpenGroup(): ComposeGroupTracker =
    (data?.lastOrNull { it is ComposeGroupTracker && !it.ended } as? ComposeGroupTracker)
      ?.findLastOpenGroup() ?: this

  /**
   * Walks data backwards so removeAt does not shift entries still to be visited. Returns false
   * only when this call leaves data empty, after setting it to null, which makes the parent remove
   * this tracker. A tracker whose data was already null returns true and is kept.
   */
  fun removeAnchor(anchor: SlotLocation): Boolean {
    data?.let { data ->
      for (index in data.size - 1 downTo 0) {
        val element = data[index]
        when (element) {
          is SlotLocation -> {
            if (element == anchor) {
              data.removeAt(index)
            }
          }

          is ComposeGroupTracker -> {
            if (!element.removeAnchor(anchor)) {
              data.removeAt(index)
            }
          }
        }
      }

      if (data.isEmpty()) {
        this.data = null
        return false
      }
    }
    return true
  }

  /**
   * The new anchor goes at the index of the first entry that is, or nests, the predecessor's
   * anchor, so it lands just before that entry. With a negative predecessor, or no anchor from
   * tryAnchor, it goes first.
   */
  fun insertGroup(writer: SlotTable2, predecessor: Int, group: Int) {
    (data ?: ArrayList<Any>().also { data = it }).let { data ->
      val anchor =
        if (predecessor >= 0) writer.tryAnchor(predecessor) else null
      val index = when {
        anchor != null -> data.indexOfFirst {
          it == anchor || (it as? ComposeGroupTracker)?.containsAnchor(
            anchor
          ) == true
        }

        else -> 0
      }
      data.add(index, writer.anchor(group))
    }
  }

  /**
   * Anchors group in table and appends it to the deepest open tracker, or to this one when no
   * child is open.
   */
  fun addDataFromTable(table: SlotTable, group: Int) {
    findLastOpenGroup().also {
      val table = table.anchor(group)
      it.addData(table)
    }
  }

  /**
   * Same as addDataFromTable, but the anchor comes from a SlotTable2 writer.
   */
  fun addDataFromWriter(writer: SlotTable2, group: Int) {
    findLastOpenGroup().also {
      val table = writer.anchor(group)
      it.addData(table)
    }
  }
}
