/*
 * Computes min and max intrinsic widths and heights by running an ordinary measure block against a
 * wrapped measurable. Each of the eight functions wraps the given ImageSizer in
 * IntrinsicMeasurableWrapper, tagged Min or Max and Width or Height. It then calls the block's
 * measure with constraints that bound only the other axis, and returns the width or height of the
 * MeasureResult the block builds. When the block measures the wrapper, it gets back a
 * FixedSizeIntrinsicsPlaceable sized from one ImageSizer query. Scoped variants build their scope
 * through layout.a, and the others through layout.h.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable

/**
 * Has no fields, so its functions share no state and can be called in any order.
 */
internal object IntrinsicSizes {
    private enum class IntrinsicMinMax { Min, Max }

    private enum class IntrinsicDimension { Width, Height }

    /**
     * Only carries a size: the constructor sets measuredSize, and nothing else about the placeable
     * changes.
     */
    private class FixedSizeIntrinsicsPlaceable(width: Int, height: Int) : Placeable() {
        init {
            // Packs width into the high 32 bits and height into the low 32 bits. Masking the
            // height keeps a negative value from filling the width bits. Width 10 and height 20
            // give (10 shl 32) or 20.
            measuredSize = IntSize2((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
        }

        /**
         * Answers Int.MIN_VALUE for every alignment line asked about.
         */
        override fun get(alignmentLine: ValueMerger): Int = Int.MIN_VALUE

        override fun placeAt(
            position: Long,
            zIndex: Float,
            layerBlock: (GraphicsLayerScope.() -> Unit)?,
        ) {
        }
    }

    internal interface ScopedIntrinsicMeasureBlock {
        fun measure(
            scope: MeasureScope,
            measurable: Measurer,
            constraints: Constraints,
        ): MeasureResult
    }

    internal interface IntrinsicMeasureBlock {
        fun measure(
            scope: androidx.compose.ui.layout.m,
            measurable: Measurer,
            constraints: Constraints,
        ): MeasureResult
    }

    /**
     * Lets a measure block treat an ImageSizer as a Measurer, with minMax and widthHeight fixed
     * when the wrapper is built.
     */
    private class IntrinsicMeasurableWrapper(
        private val measurable: ImageSizer,
        private val minMax: IntrinsicMinMax,
        private val widthHeight: IntrinsicDimension,
    ) : Measurer {
        /**
         * Every member except measure forwards unchanged to the wrapped ImageSizer.
         */
        override fun getParentData(): Any? {
            return measurable.getParentData()
        }

        override fun scaleHeight(width: Int): Int {
            return measurable.scaleHeight(width)
        }

        override fun scaleWidth(height: Int): Int {
            return measurable.scaleWidth(height)
        }

        override fun getMaxWidth(height: Int): Int {
            return measurable.getMaxWidth(height)
        }

        /**
         * Does no real layout: it asks the ImageSizer for one number and returns a placeable of
         * that size.
         */
        override fun measure(constraints: Constraints): Placeable {
            if (widthHeight == IntrinsicDimension.Width) {
                // Max uses getMaxWidth and Min uses scaleWidth, both given the constraint's
                // maxHeight. With maxHeight 100, a Max wrapper's width is getMaxWidth(100).
                val width = if (minMax == IntrinsicMinMax.Max) {
                    measurable.getMaxWidth(constraints.maxHeight)
                } else {
                    measurable.scaleWidth(constraints.maxHeight)
                }
                return FixedSizeIntrinsicsPlaceable(
                    width,
                    if (constraints.hasBoundedHeight) {
                        constraints.maxHeight
                    } else {
                        32767
                    },
                )
            } else {
                // Mirrors the width branch: Max calls getMaxHeight and Min calls scaleHeight with
                // the constraint's maxWidth, and the width falls back to 32767 when unbounded.
                val height = if (minMax == IntrinsicMinMax.Max) {
                    measurable.getMaxHeight(constraints.maxWidth)
                } else {
                    measurable.scaleHeight(constraints.maxWidth)
                }
                return FixedSizeIntrinsicsPlaceable(
                    if (constraints.hasBoundedWidth) {
                        constraints.maxWidth
                    } else {
                        32767
                    },
                    height,
                )
            }
        }

        override fun getMaxHeight(width: Int): Int {
            return measurable.getMaxHeight(width)
        }
    }

    /**
     * Gives the min intrinsic width for a scoped block. Only the height bound h is set, and the
     * result is the width of the MeasureResult the block returns.
     */
    internal fun minIntrinsicWidthScoped(
        measureBlock: ScopedIntrinsicMeasureBlock,
        intrinsicMeasureScope: LayoutDirectionAware,
        intrinsicMeasurable: ImageSizer,
        h: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            // wrap to MeasureScope
            androidx.compose.ui.layout.a(it, it.layoutDirection)
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Width,
        ),
        Constraints(maxHeight = h),
    ).width

    /**
     * Same as minIntrinsicWidthScoped, but for an IntrinsicMeasureBlock, with the scope and its
     * layoutDirection passed to androidx.compose.ui.layout.h instead of layout.a.
     */
    internal fun minIntrinsicWidth(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: ImageSizer,
        h: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            androidx.compose.ui.layout.h(
                it,
                it.layoutDirection,
            )
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Width,
        ),
        Constraints(maxHeight = h),
    ).width

    /**
     * Differs from minIntrinsicWidthScoped only in tagging the wrapper Max, so measuring the
     * wrapper calls getMaxWidth instead of scaleWidth.
     */
    internal fun maxIntrinsicWidthScoped(
        measureBlock: ScopedIntrinsicMeasureBlock,
        intrinsicMeasureScope: LayoutDirectionAware,
        intrinsicMeasurable: ImageSizer,
        h: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            // wrap to MeasureScope
            androidx.compose.ui.layout.a(it, it.layoutDirection)
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Width,
        ),
        Constraints(maxHeight = h),
    ).width

    /**
     * Gives the unscoped max width, using the layout.h scope with a Max, Width wrapper under
     * height bound h.
     */
    internal fun maxIntrinsicWidth(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: ImageSizer,
        h: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            androidx.compose.ui.layout.h(
                it,
                it.layoutDirection,
            )
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Width,
        ),
        Constraints(maxHeight = h),
    ).width

    /**
     * Height variants swap axes: only maxWidth = w is set and the MeasureResult's height is
     * returned. Here Min routes the wrapper to scaleHeight.
     */
    internal fun minIntrinsicHeightScoped(
        measureBlock: ScopedIntrinsicMeasureBlock,
        intrinsicMeasureScope: LayoutDirectionAware,
        intrinsicMeasurable: ImageSizer,
        w: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            // wrap to MeasureScope
            androidx.compose.ui.layout.a(it, it.layoutDirection)
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Height,
        ),
        Constraints(maxWidth = w),
    ).height

    internal fun minIntrinsicHeight(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: ImageSizer,
        w: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            androidx.compose.ui.layout.h(
                it,
                it.layoutDirection,
            )
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Height,
        ),
        Constraints(maxWidth = w),
    ).height

    /**
     * Gives the scoped max height, where measuring the wrapper calls getMaxHeight.
     */
    internal fun maxIntrinsicHeightScoped(
        measureBlock: ScopedIntrinsicMeasureBlock,
        intrinsicMeasureScope: LayoutDirectionAware,
        intrinsicMeasurable: ImageSizer,
        w: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            // wrap to MeasureScope
            androidx.compose.ui.layout.a(it, it.layoutDirection)
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Height,
        ),
        Constraints(maxWidth = w),
    ).height

    /**
     * Gives the unscoped max height: a Max, Height wrapper under width bound w, with the scope
     * built by layout.h.
     */
    internal fun maxIntrinsicHeight(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: ImageSizer,
        w: Int,
    ): Int = measureBlock.measure(
        intrinsicMeasureScope.let {
            androidx.compose.ui.layout.h(
                it,
                it.layoutDirection,
            )
        },
        IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Height,
        ),
        Constraints(maxWidth = w),
    ).height
}
