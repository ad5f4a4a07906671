/*
 * Wraps min and max as ValueMerger values; applyOperation forwards two positions to merger.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

internal val minOperation = ValueMerger(::min)

internal val maxOperation = ValueMerger(::max)

internal fun Merger.applyOperation(position1: Int, position2: Int) = merger(position1, position2)
