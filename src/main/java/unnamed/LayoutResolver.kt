/*
 * Maps an nA4 to an optional Lz4 through a single-method interface, and offers five prebuilt
 * resolvers through LayoutResolver.strategies. RouteStrategies is a singleton. Each of its getters
 * returns one shared lambda that its companion builds once. The straight resolver builds an Lz4
 * directly from the two ends of the layout, and adjustedStraight passes that result through Uz4.h.
 * Both offset resolvers hand the layout to Uz4.c along with an AL object that supplies the offset.
 * The collapsed resolver reworks the current result, and falls back to the trailing offset
 * resolver when there is none.
 */
package unnamed

fun interface LayoutResolver {
    fun resolve(layout: nA4): Lz4?
    companion object {
        val strategies: RouteStrategies
            get() = RouteStrategies.instance
    }
    class RouteStrategies private constructor() {
        val straight: LayoutResolver
            get() {
                return straightResolver
            }
        val adjustedStraight: LayoutResolver
            get() {
                return adjustedStraightResolver
            }
        val trailingOffset: LayoutResolver
            get() {
                return trailingOffsetResolver
            }
        val leadingOffset: LayoutResolver
            get() {
                return leadingOffsetResolver
            }
        val collapsed: LayoutResolver
            get() {
                return collapsedResolver
            }
        /**
         * Supplies offsets from the connector's k().C(index); trailingOffsetRoute passes this
         * object to Uz4.c.
         */
        internal object TrailingEdgeOffset : AL {
            override fun a(connector: Cz4, index: Int): Long {
                return connector.k().C(index)
            }
        }
        /**
         * Supplies offsets by calling cX4.c on the connector's c(); leadingOffsetRoute passes this
         * object to Uz4.c.
         */
        internal object LeadingEdgeOffset : AL {
            override fun a(connector: Cz4, index: Int): Long {
                return cX4.c(connector.c(), index)
            }
        }
        companion object {
            internal val instance: RouteStrategies = RouteStrategies()
            private val straightResolver: LayoutResolver = LayoutResolver { straightRoute(it) }
            private val adjustedStraightResolver: LayoutResolver = LayoutResolver { adjustedStraightRoute(it) }
            private val trailingOffsetResolver: LayoutResolver = LayoutResolver { trailingOffsetRoute(it) }
            private val leadingOffsetResolver: LayoutResolver = LayoutResolver { leadingOffsetRoute(it) }
            private val collapsedResolver: LayoutResolver = LayoutResolver { resolveCollapsed(it) }
            // Re-anchors only the handle being moved and keeps the other end of the previous selection.
            private fun resolveCollapsed(layout: nA4): Lz4? {
                // When layout.g() gives no value there is nothing to keep, so the trailing offset
                // strategy decides instead.
                val currentSelection = layout.g() ?: return trailingOffsetResolver.resolve(layout)
                // layout.a() picks the moving end. When it is true, the old end is e() and Uz4.d
                // recomputes it from layout.i(); otherwise c() is recomputed from layout.h().
                val (previousInfo, movingInfo) = when {
                    layout.a() -> currentSelection.e() to Uz4.d(layout, layout.i(), currentSelection.e())
                    else -> currentSelection.c() to Uz4.d(layout, layout.h(), currentSelection.c())
                }
                // If the moving end did not change, the existing Lz4 is returned as is, skipping
                // both reconstruction and Uz4.h.
                if (movingInfo == previousInfo) return currentSelection
                val startInfo = when {
                    layout.a() -> movingInfo
                    else -> currentSelection.e()
                }
                val endInfo = when {
                    layout.a() -> currentSelection.c()
                    else -> movingInfo
                }
                // && binds tighter than ||, so CROSSED always reverses, while COLLAPSED reverses
                // only when the start's c() exceeds the end's. For example, 8 against 3 gives
                // true.
                val isReversed = layout.f() == mr0.CROSSED ||
                    layout.f() == mr0.COLLAPSED && startInfo.c() > endInfo.c()
                return Uz4.h(
                    Lz4(
                        startInfo,
                        endInfo,
                        isReversed
                    ),
                    layout
                )
            }
            private fun adjustedStraightRoute(layout: nA4): Lz4? {
                return Uz4.h(straightResolver.resolve(layout), layout)
            }
            /**
             * Unlike the collapsed path, reversal here depends on CROSSED alone, and no Uz4.h
             * adjustment is applied.
             */
            private fun straightRoute(layout: nA4): Lz4 {
                return Lz4(
                    layout.i().a(layout.i().g()),
                    layout.h().a(layout.h().e()),
                    layout.f() == mr0.CROSSED,
                )
            }
            private fun leadingOffsetRoute(layout: nA4): Lz4 {
                return Uz4.c(layout, LeadingEdgeOffset)
            }
            private fun trailingOffsetRoute(layout: nA4): Lz4 {
                return Uz4.c(layout, TrailingEdgeOffset)
            }
        }
    }
}
