/*
 * One interval of lazy grid items: an optional per-index key, an optional span, a content type and
 * composable content, used as an IntervalContent.Interval.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.Composable

class GridItemSpec(
    override val key: ((index: Int) -> Any)?,
    val spanProvider: (LazyGridItemSpanScope.(Int) -> GridItemSpan)?,
    override val type: ((index: Int) -> Any?),
    val itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit
) : IntervalContent.Interval
