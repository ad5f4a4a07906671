/*
 * Wraps a LazyListState and a PixelConverter as a LazyStateAdapter, reading item counts, indices
 * and offsets from the state's current layout info.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

fun createLazyStateAdapter(state: LazyListState, converter: PixelConverter): LazyStateAdapter =
  object : LazyStateAdapter, PixelConverter {
    override fun pixelsToDp(pixels: Float): Float {
      return converter.pixelsToDp(pixels)
    }

    override fun itemCount(): Int = state.layoutInfo.totalItemsCount

    // Returns 0 when no items are visible.
    override fun lastVisibleItemIndex(): Int = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

    override fun snapToItem(index: Int, offset: Int) {
      state.snapToItemIndexInternal(index, offset, true)
    }

    // Gives the pixel distance to targetIndex. It is 0 when nothing is visible, the item's offset
    // when that item is on screen, and an estimate otherwise. For example, average size 100, first
    // visible item 5 scrolled by 30, and target 8 give 100*3-30 = 270, and then targetOffset is
    // added.
    override fun calculateDistanceTo(targetIndex: Int, targetOffset: Int): Int {
      var offset: Int
      val visibleItemsInfo = state.layoutInfo
      if (visibleItemsInfo.visibleItemsInfo.isEmpty()) return 0
      val head = firstVisibleItemIndex()
      if (targetIndex > lastVisibleItemIndex() || targetIndex < head) {
        // Estimate the distance from the average size of the visible items.
        offset = AnimationSpecs2.averageItemSize(
          visibleItemsInfo
        ) * (targetIndex - firstVisibleItemIndex()) - firstVisibleItemScrollOffset()
      } else {
        offset = visibleItemsInfo.visibleItemsInfo.find { it.index == targetIndex }?.offset ?: 0
      }
      return offset + targetOffset
    }

    override fun firstVisibleItemScrollOffset(): Int = state.firstVisibleItemScrollOffset

    override fun firstVisibleItemIndex(): Int = state.firstVisibleItemIndex
  }
