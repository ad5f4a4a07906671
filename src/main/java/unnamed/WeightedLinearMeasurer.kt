/*
 * Computes one aggregate size for a row or column of ImageSizer items, where each item's weight
 * from FlowMeasureUtils decides how it is sized. Four of the functions return the largest cross
 * size. In these, unweighted items first take their preferred size from whatever is left after
 * spacing, the remainder is split among weighted items by weight, and each item is measured at its
 * share. The other four return a total: unweighted sizes are summed, the weighted block is sized
 * so the item needing most per unit of weight fits, and spacing is added. Negative weights add
 * nothing, and Int.MAX_VALUE as the available size means unbounded.
 */
package unnamed

object WeightedLinearMeasurer {

    /**
     * Returns the largest getMaxHeight over all items, each asked at the width it would get:
     * unweighted items their getMaxWidth(Int.MAX_VALUE) capped by what remains, weighted items a
     * share of the rest; an empty list gives 0.
     */
    fun measureFlexWidthMax(
        measurables: List<ImageSizer>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty() ) return 0
        // Spacing is reserved first and capped, and each later width is capped by availableWidth -
        // offset, so offset never exceeds availableWidth and largestWidth is never negative.
        var offset = Math.min((measurables.size - 1) * mainAxisSpacing, availableWidth)
        var totalWeight = 0f
        var max = 0
        val len = measurables.size
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            if (weight == 0f) {
                // Int.MAX_VALUE stands for no limit, so nothing is subtracted from it.
                val largestWidth = if (availableWidth == Int.MAX_VALUE) Int.MAX_VALUE else availableWidth - offset
                val width = Math.min(measurables[i].getMaxWidth(Int.MAX_VALUE), largestWidth)
                offset += width
                // The item is measured at the width actually granted, which can be less than it
                // asked for.
                max = Math.max(max, measurables[i].getMaxHeight(width))
            } else if (weight > 0) {
                totalWeight += weight
            }
        }

        // We have a total weight, so we iterate over all items with weight.
        if (totalWeight != 0f) {
            val allocatedSize =
                if (availableWidth == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    // Rounded share per unit of weight: with availableWidth 100, spacing 10, one
                    // unweighted item of width 30 and weights 1 and 3, offset is 20 + 30 = 50, 50
                    // / 4 = 12.5 rounds to 13, and the items get 13 and 39, so rounding can push
                    // the total past availableWidth.
                    Math.round(Math.max(availableWidth - offset, 0) / totalWeight)
                }
            for (i in 0 until len) {
                val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
                if (weight > 0f) {
                    val width = if (allocatedSize != Int.MAX_VALUE) {
                        Math.round(allocatedSize * weight)
                    } else {
                        Int.MAX_VALUE
                    }
                    max = Math.max(max, measurables[i].getMaxHeight(width))
                }
            }
        }
        return max
    }

    /**
     * Returns a total: unweighted items add their getMaxWidth(availableHeight) directly, the
     * weighted ones together take totalWeight times the largest size per weight, and n - 1
     * spacings are added uncapped.
     */
    fun measureFlexHeightSum(
        measurables: List<ImageSizer>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        // Without this return an empty list would subtract one spacing below.
        if (measurables.isEmpty()) return 0
        var max = 0
        val len = measurables.size
        var sum = 0
        var totalWeight = 0f
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            val height = measurables[i].getMaxWidth(availableHeight)
            if (weight == 0f) {
                sum += height
            } else if (weight > 0f) {
                totalWeight += weight
                // Size per unit of weight; the largest one sets the shared unit so every weighted
                // item fits at its share.
                max = Math.max(max, Math.round(height / weight))
            }
        }
        // With unweighted size 40 and weighted sizes 30 at weight 1 and 50 at weight 2, the ratios
        // are 30 and 25, so this is 30 * 3 = 90 and with spacing 8 the result is 40 + 90 + 16 =
        // 146; with no weighted items it adds 0.
        val maxColumnHeight = Math.round(max * totalWeight)
        return sum + maxColumnHeight + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same allocation as measureFlexWidthMax, but each item's result comes from scaleHeight(width)
     * instead of getMaxHeight.
     */
    fun measureFlexWidthMin(
        measurables: List<ImageSizer>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var offset = Math.min((measurables.size - 1) * mainAxisSpacing, availableWidth)
        var totalWeight = 0f
        var max = 0
        val len = measurables.size
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            if (weight == 0f) {
                val largestWidth = if (availableWidth == Int.MAX_VALUE) Int.MAX_VALUE else availableWidth - offset
                val width = Math.min(measurables[i].getMaxWidth(Int.MAX_VALUE), largestWidth)
                offset += width
                max = Math.max(max, measurables[i].scaleHeight(width))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        // We have a total weight, so we iterate over all items with weight.
        if (totalWeight != 0f) {
            val allocatedSize =
                if (availableWidth == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    // When unweighted items used up all the space this is 0, so each weighted item
                    // is measured at width 0.
                    Math.round(Math.max(availableWidth - offset, 0) / totalWeight)
                }
            for (i in 0 until len) {
                val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
                if (weight > 0f) {
                    val width = if (allocatedSize != Int.MAX_VALUE) {
                        Math.round(allocatedSize * weight)
                    } else {
                        Int.MAX_VALUE
                    }
                    max = Math.max(max, measurables[i].scaleHeight(width))
                }
            }
        }
        return max
    }

    /**
     * Same summing scheme as measureFlexHeightSum, with each size taken from
     * scaleWidth(availableHeight).
     */
    fun measureFlexHeightMin(
        measurables: List<ImageSizer>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = 0
        val len = measurables.size
        var sum = 0
        var totalWeight = 0f
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            val width = measurables[i].scaleWidth(availableHeight)
            if (weight == 0f) {
                sum += width
            } else if (weight > 0f) {
                totalWeight += weight
                max = Math.max(max, Math.round(width / weight))
            }
        }
        val maxColumnWidth = Math.round(max * totalWeight)
        return sum + maxColumnWidth + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same summing scheme, with each size taken from getMaxHeight(availableWidth).
     */
    fun measureFlexWidthSum(
        measurables: List<ImageSizer>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = 0
        val len = measurables.size
        var sum = 0
        var totalWeight = 0f
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            val width = measurables[i].getMaxHeight(availableWidth)
            if (weight == 0f) {
                sum += width
            } else if (weight > 0f) {
                totalWeight += weight
                max = Math.max(max, Math.round(width / weight))
            }
        }
        val maxColumnWidth = Math.round(max * totalWeight)
        return sum + maxColumnWidth + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same allocation as measureFlexWidthMax on the other axis: items take
     * getMaxHeight(Int.MAX_VALUE) within availableHeight, and the result is the largest
     * getMaxWidth at each item's height.
     */
    fun measureFlexHeightMax(
        measurables: List<ImageSizer>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var offset = Math.min((measurables.size - 1) * mainAxisSpacing, availableHeight)
        var totalWeight = 0f
        var max = 0
        val len = measurables.size
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            if (weight == 0f) {
                val currentHeight = if (availableHeight == Int.MAX_VALUE) Int.MAX_VALUE else availableHeight - offset
                val height = Math.min(measurables[i].getMaxHeight(Int.MAX_VALUE), currentHeight)
                offset += height
                max = Math.max(max, measurables[i].getMaxWidth(height))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        // We have a total weight, so we iterate over all items with weight.
        if (totalWeight != 0f) {
            val allocatedSize =
            if (availableHeight == Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else {
                Math.round(Math.max(availableHeight - offset, 0) / totalWeight)
            }
            for (i in 0 until len) {
                val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
                if (weight > 0f) {
                    val height = if (allocatedSize != Int.MAX_VALUE) {
                        // Weight times the rounded unit, so weight 2 with a unit of 13 gives
                        // height 26.
                        Math.round(allocatedSize * weight)
                    } else {
                        Int.MAX_VALUE
                    }
                    max = Math.max(max, measurables[i].getMaxWidth(height))
                }
            }
        }
        return max
    }

    /**
     * Same summing scheme, with each size taken from scaleHeight(availableWidth).
     */
    fun measureFlexWidthIntrinsic(
        measurables: List<ImageSizer>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var max = 0
        val len = measurables.size
        var sum = 0
        var totalWeight = 0f
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            val height = measurables[i].scaleHeight(availableWidth)
            if (weight == 0f) {
                sum += height
            } else if (weight > 0f) {
                totalWeight += weight
                max = Math.max(max, Math.round(height / weight))
            }
        }
        val maxRowHeight = Math.round(max * totalWeight)
        return sum + maxRowHeight + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same allocation as measureFlexHeightMax, returning the largest scaleWidth instead of
     * getMaxWidth.
     */
    fun measureFlexHeightIntrinsic(
        measurables: List<ImageSizer>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var offset = Math.min((measurables.size - 1) * mainAxisSpacing, availableHeight)
        var totalWeight = 0f
        var max = 0
        val len = measurables.size
        for (i in 0 until len) {
            val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
            if (weight == 0f) {
                val currentHeight = if (availableHeight == Int.MAX_VALUE) Int.MAX_VALUE else availableHeight - offset
                val height = Math.min(measurables[i].getMaxHeight(Int.MAX_VALUE), currentHeight)
                offset += height
                max = Math.max(max, measurables[i].scaleWidth(height))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        // We have a total weight, so we iterate over all items with weight.
        if (totalWeight != 0f) {
            // An unbounded height keeps every weighted item unbounded too, since a share of no
            // limit is still no limit.
            val allocatedSize =
                if (availableHeight == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    Math.round(Math.max(availableHeight - offset, 0) / totalWeight)
                }
            for (i in 0 until len) {
                val weight = FlowMeasureUtils.getWeight(FlowMeasureUtils.getParentData(measurables[i]))
                if (weight > 0f) {
                    val height = if (allocatedSize != Int.MAX_VALUE) {
                        Math.round(allocatedSize * weight)
                    } else {
                        Int.MAX_VALUE
                    }
                    max = Math.max(max, measurables[i].scaleWidth(height))
                }
            }
        }
        // Stays 0 when every item has a negative weight, since neither loop measures such items.
        return max
    }
}
