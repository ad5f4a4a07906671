/*
 * Keeps one AttachedTrackingNode and an optional WrapperMeasure used for the lookahead pass,
 * created at construction or later by L2. Measuring through Z resets every child's m0() to
 * NotUsed, then stores the result of layoutNode.o0().e through I3; the inner class mirrors this
 * for lookahead. Placing through F0 or J0 runs the superclass placement first, then calls
 * requestParentRemeasure. Hit testing walks the children from last to first, while drawing walks
 * them from first to last.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.v

/**
 * Innermost coordinator of a [LayoutNode]: measures, places, draws and hit-tests the node's children.
 */
internal class WrapperNode(layoutNode: LayoutNode) : NodeCoordinator(layoutNode) {
    /**
     * Returned by b3(); it is given this coordinator through i3 as the first step of init.
     */
    private val sharedState = AttachedTrackingNode()
    /**
     * Exposed by W2(); it stays null until a WrapperMeasure is made in init or by L2.
     */
    private var cachedMeasure: LookaheadDelegate? = null
    protected fun setCachedMeasure(value: LookaheadDelegate?) {
        cachedMeasure = value
    }

    init {
        sharedState.i3(this)

        val layoutModifier = layoutNode.k0()
        // A WrapperMeasure exists from the start only when layoutNode.k0() is non-null; otherwise
        // L2 can create one later.
        cachedMeasure = if (layoutModifier != null) WrapperMeasure() else null
    }

    private fun requestParentRemeasure() {
        // No call on layoutNode.m0() is made while E1() is true.
        if (E1()) return
        val measurePassDelegate = layoutNode.m0()
        measurePassDelegate.d2()
    }

    override fun Z(constraints: Long): v {
        var measureConstraints = constraints
        // When S2() is true, the constraints come from W2()!!.d2() instead, so W2() must be
        // non-null at that point or the !! throws.
        if (S2()) measureConstraints = W2()!!.d2()
        A2(measureConstraints)
        val measurables = layoutNode.I0()
        val arrayOfMeasurables = measurables.d
        val size = measurables.o()
        for (i in 0 until size) {
            (arrayOfMeasurables[i] as LayoutNode).m0().A2(LayoutNode.g.NotUsed)
        }
        // Stores the measurement made with the constraints chosen above, which may be the
        // lookahead ones, then runs v3() and returns this coordinator as the measured result.
        I3(layoutNode.o0().e(this, layoutNode.L(), measureConstraints))
        v3()
        return this
    }

    override fun F0(
        position: Long,
        zIndex: Float,
        layerBlock: (androidx.compose.ui.graphics.g.() -> Unit)?
    ) {
        // The superclass placement comes first and the remeasure request follows; J0 keeps the
        // same order.
        super.F0(position, zIndex, layerBlock)
        requestParentRemeasure()
    }

    override fun J0(position: Long, zIndex: Float, layer: GraphicsLayerImpl?) {
        super.J0(position, zIndex, layer)
        requestParentRemeasure()
    }

    override fun b3() = sharedState

    override fun W2() = cachedMeasure

    /**
     * Creates the lookahead measurer only once; later calls keep the existing one.
     */
    override fun L2() {
        if (W2() == null) {
            setCachedMeasure(WrapperMeasure())
        }
    }

    /**
     * The four intrinsic size queries forward straight to layoutNode; WrapperMeasure forwards the
     * same queries to a separate set of layoutNode methods.
     */
    override fun S(width: Int) = layoutNode.k1(width)

    override fun X(height: Int) = layoutNode.l1(height)

    override fun o(width: Int) = layoutNode.g1(width)

    override fun Y(height: Int) = layoutNode.h1(height)

    override fun l3(
        hitTestSource: NodeCoordinator.HitTestSource,
        pointerPosition: Long,
        hitTestResult: UH1,
        pointerType: Int,
        isInLayer: Boolean
    ) {
        // Children are tested only when the source accepts this node. They are tested as usual
        // when Y3(pointerPosition) is true; otherwise they are tested only for the pointer type
        // matched by lH3.a.d() and only when the H2 distance is finite.
        if (hitTestSource.d(layoutNode)) {
            if (Y3(pointerPosition)) {
                hitTest(hitTestSource, pointerPosition, hitTestResult, pointerType, isInLayer)
            } else if (lH3.g(pointerType, lH3.a.d()) &&
                (H2(pointerPosition, X2()).toRawBits() and Int.MAX_VALUE) < 0x7f800000
            ) {
                // Touch outside the bounds but at a finite distance: children are tested outside the layer
                hitTest(hitTestSource, pointerPosition, hitTestResult, pointerType, false)
            }
        }
    }

    private fun hitTest(
        hitTestSource: NodeCoordinator.HitTestSource,
        pointerPosition: Long,
        hitTestResult: UH1,
        pointerType: Int,
        isInLayer: Boolean
    ) {
        // The value read by UH1.l is put back through UH1.o after the loop, whatever the loop
        // changed in between.
        val depth = UH1.l(hitTestResult)
        val children = layoutNode.H0()
        val content = children.d
        // Children are tried from last to first. The loop stops at the first hit unless that
        // child's w0().M3() is true, in which case b() is called on the result and the search
        // continues with earlier children.
        for (i in children.o() - 1 downTo 0) {
            val child = content[i] as LayoutNode
            if (child.h()) {
                hitTestSource.c(
                    child, pointerPosition, hitTestResult, pointerType,
                    isInLayer
                )
                if (hitTestResult.u()) {
                    if (!child.w0().M3()) {
                        break
                    }
                    hitTestResult.b()
                }
            }
        }
        UH1.o(hitTestResult, depth)
    }

    /**
     * Draws each child whose h() is true, in list order, then draws the layout bounds with the
     * shared paint when the owner's showLayoutBounds is set.
     */
    override fun A3(canvas: Canvas, graphicsLayer: GraphicsLayerImpl?) {
        val owner = layoutNode.requireOwner()
        val children = layoutNode.H0()
        val content = children.d
        val size = children.o()
        for (i in 0 until size) {
            val child = content[i] as LayoutNode
            if (child.h()) {
                child.C(canvas, graphicsLayer)
            }
        }
        if (owner.showLayoutBounds) {
            J2(canvas, layoutBoundsPaint)
        }
    }

    /**
     * Uses the lookahead measurer's answer when one exists; otherwise it reads Q2().q(), giving
     * Int.MIN_VALUE for a line that is not found.
     */
    override fun X0(alignmentLine: ValueMerger): Int {
        val lookahead = W2()
        if (lookahead != null) {
            return lookahead.X0(alignmentLine)
        }
        return Q2().q().getOrElse(alignmentLine) { Int.MIN_VALUE }
    }

    /**
     * Lookahead counterpart of [WrapperNode] that measures the node's children in the lookahead pass.
     */
    private inner class WrapperMeasure : LookaheadDelegate(this@WrapperNode) {
        override fun S(width: Int) = layoutNode.m1(width)
        override fun X(height: Int) = layoutNode.n1(height)
        override fun X0(alignmentLine: ValueMerger): Int {
            // The looked-up position, Int.MIN_VALUE when the line is absent, is recorded through
            // V1().u, and that same value is returned.
            val position = T1().q().getOrElse(alignmentLine) { Int.MIN_VALUE }
            V1().u(alignmentLine, position)
            return position
        }

        override fun o(width: Int) = layoutNode.i1(width)
        override fun Y(height: Int) = layoutNode.j1(height)
        override fun Z(constraints: Long): v {
            Q1(constraints)
            val measurables = layoutNode.I0()
            val arrayOfMeasurables = measurables.d
            val size = measurables.o()
            for (i in 0 until size) {
                val measurable = arrayOfMeasurables[i] as LayoutNode
                // checkNotNull throws IllegalStateException if any child has no j0() state during
                // the lookahead pass.
                val layoutState = checkNotNull(measurable.j0())
                layoutState.y2(LayoutNode.g.NotUsed)
            }
            // Unlike the outer Z, this passes layoutNode.K() and the constraints unchanged, and no
            // v3() call follows.
            R1(layoutNode.o0().e(this, layoutNode.K(), constraints))
            return this
        }

        override fun t2() {
            // The !! throws a NullPointerException if layoutNode.j0() is null.
            layoutNode.j0()!!.R1()
        }
    }

    companion object Companion {

        /**
         * One paint shared by every WrapperNode and built once; A3 uses it to draw layout bounds.
         */
        private val layoutBoundsPaint: PaintDelegate = PaintFactory.a().apply {
            setColor(Color.b.e())
            setStrokeMiter(1f)
            setFilterQuality(dw3.a.b())
        }
    }
}
