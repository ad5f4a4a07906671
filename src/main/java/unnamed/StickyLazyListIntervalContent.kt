/*
 * Builds lazy-list content as a list of intervals by running the given builder against this object
 * during construction, and it records where sticky headers fall. items adds one interval covering
 * count entries. item adds a one-entry interval, wrapping its fixed key and content type in index
 * functions. stickyHeader stores intervals.size as the header's index, adds the header through
 * item and hands that same index to the header content.
 */
package unnamed

import androidx.collection.IntList
import androidx.collection.MutableIntList
import androidx.collection.emptyIntList
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class StickyLazyListIntervalContent(
    content: LazyListScope.() -> Unit,
) : LazyLayoutIntervalContent<LazyListInterval>(), LazyListScope {

    /**
     * Stays null until the first sticky header, so lists without headers allocate nothing and
     * stickyStateIndices returns an empty list.
     */
    private var stickyState: MutableIntList? = null

    override val intervals: MutableIntervalList<LazyListInterval> = MutableIntervalList()

    /**
     * This block must stay below both property initializers, because content() calls back into
     * item and stickyHeader, which use intervals and stickyState.
     */
    init {
        content()
    }

    val stickyStateIndices: IntList
        get() {
            return stickyState ?: emptyIntList()
        }

    override fun stickyHeader(
        key: Any?,
        contentType: Any?,
        content: @Composable LazyItemScope.(Int) -> Unit,
    ) {
        (stickyState ?: MutableIntList().also {
            stickyState = it
        }).let { indices ->
            indices.add(intervals.size)
        }
        // The header's index is captured now, before the header interval is added.
        val headerIndex = intervals.size
        item(key, contentType) {
            content(headerIndex)
        }
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        intervals.addInterval(
            count,
            LazyListInterval(
                key, contentType, itemContent
            )
        )
    }

    override fun item(
        key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit,
    ) {
        intervals.addInterval(
            1,
            LazyListInterval(
                if (key != null) { _: Int -> key } else null,
                { contentType },
                { content() }
            ))
    }
}
