/*
 * Exposes a lookahead delegate's layout as LayoutCoordinates, so positions reflect the lookahead
 * pass. Positions between two such coordinates come from delegate offsets relative to a shared
 * lookahead ancestor. Without one, they go through the coordinators wrapping each hierarchy's root
 * delegate. Other coordinates are reached via the root lookahead delegate. Screen, window and root
 * conversions forward to the coordinator, shifted by offsetFromRoot. Bounding boxes, matrix
 * transforms, attachment and the parent lookup go to the coordinator or its layout node.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.toOffset

/**
 * This class, specializes LayoutCoordinates to provide lookahead coordinates positions
 */
internal class LookaheadLayoutCoordinates(private val lookaheadDelegate: LookaheadDelegate) : LayoutCoordinates {
    /**
     * The coordinator owning the delegate; most non-position members forward to it.
     */
    fun coordinator(): NodeCoordinator {
        return lookaheadDelegate.coordinator
    }

    // Difference between the root delegate's position seen from these coordinates and from the coordinator.
    private val offsetFromRoot: Offset
        get() {
            // Recomputed on every access, walking up to the root lookahead delegate each time.
            val rootDelegate = rootLookaheadDelegate(lookaheadDelegate)
            return localPositionOf(
                rootDelegate.coordinates,
                Offset.Zero
            ) - coordinator().localPositionOf(rootDelegate.coordinator, Offset.Zero)
        }

    override fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset
    ): Offset {
        // Defaults to including the motion frame of reference.
        return localPositionOf(sourceCoordinates, relativeToSource, includeMotionFrameOfReference = true)
    }

    override fun localBoundingBoxOf(
        sourceCoordinates: LayoutCoordinates,
        clipBounds: Boolean
    ): Rect {
        // Forwarded without any offsetFromRoot shift, unlike the local-to and to-local
        // conversions.
        return coordinator().localBoundingBoxOf(
            sourceCoordinates,
            clipBounds
        )
    }

    override fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset,
        includeMotionFrameOfReference: Boolean
    ): Offset {
        if (sourceCoordinates is LookaheadLayoutCoordinates) {
            val source = sourceCoordinates.lookaheadDelegate
            // The source's alignment is brought up to date before any of its positions are read.
            source.coordinator.ensureAlignmentUpdated()
            // Finds the common ancestor coordinator, then takes its lookahead delegate, which is
            // null when that ancestor has none.
            val commonAncestor = coordinator().findCommonAncestor(source.coordinator)
                .lookaheadDelegate
            if (commonAncestor != null) {
                // relativeToSource is rounded to whole pixels. Example: source at (30,40) in the
                // ancestor, input (5,5), this at (10,10) gives (25,35).
                return (source.positionIn(
                    commonAncestor,
                    !includeMotionFrameOfReference
                ) + relativeToSource.round() -
                        lookaheadDelegate.positionIn(
                            commonAncestor,
                            !includeMotionFrameOfReference
                        )).toOffset()
            }
            // No common lookahead ancestor: go through the coordinators wrapping both root delegates
            val sourceRootDelegate = rootLookaheadDelegate(source)
            // Source point in the frame of its root delegate's position: offset under the root,
            // plus the root's own position, plus the rounded input.
            val sourcePosition = source.positionIn(sourceRootDelegate, !includeMotionFrameOfReference) +
                    sourceRootDelegate.position + relativeToSource.round()
            val rootDelegate = rootLookaheadDelegate(lookaheadDelegate)
            // Subtracting the same sum for this delegate gives the offset to hand to the wrapping
            // coordinators.
            val offset = (sourcePosition -
                    (
                            lookaheadDelegate.positionIn(
                                rootDelegate,
                                !includeMotionFrameOfReference
                            ) +
                                    rootDelegate.position
                            )).toOffset()
            // Both root coordinators must have a wrapping coordinator; a null wrappedBy throws
            // NullPointerException.
            return rootDelegate.coordinator.wrappedBy!!.localPositionOf(
                sourceRootDelegate.coordinator.wrappedBy!!,
                offset,
                includeMotionFrameOfReference
            )
        } else {
            // Map through the root lookahead delegate of this hierarchy
            val rootDelegate = rootLookaheadDelegate(lookaheadDelegate)
            // The recursive call uses the root's own lookahead coordinates, so it takes the first
            // branch. Subtracting the root's position and adding where the source lies from the
            // root coordinator's layout coordinates joins the two frames. Those layout coordinates
            // fall back to coordinates when null.
            return localPositionOf(
                rootDelegate.lookaheadLayoutCoordinates,
                relativeToSource,
                includeMotionFrameOfReference
            ) - rootDelegate.position.toOffset() +
                    (rootDelegate.coordinator.layoutCoordinatesOrNull ?: rootDelegate.coordinator.coordinates)
                        .localPositionOf(sourceCoordinates, Offset.Zero, includeMotionFrameOfReference)
        }
    }

    override fun localToScreen(relativeToLocal: Offset): Offset {
        // The local point is shifted by offsetFromRoot before forwarding; localToWindow and
        // localToRoot follow the same pattern.
        return coordinator().localToScreen(relativeToLocal + offsetFromRoot)
    }

    override fun localToWindow(relativeToLocal: Offset): Offset {
        return coordinator().localToWindow(relativeToLocal + offsetFromRoot)
    }

    override fun localToRoot(relativeToLocal: Offset): Offset {
        return coordinator().localToRoot(relativeToLocal + offsetFromRoot)
    }

    override fun transformToScreen(matrix: FloatArray) {
        // The coordinator fills the matrix with no offsetFromRoot adjustment, as in transformFrom.
        return coordinator().transformToScreen(matrix)
    }

    override fun windowToLocal(relativeToWindow: Offset): Offset {
        // Here the shift is added after the coordinator converts, the reverse order of the
        // local-to methods.
        return coordinator().windowToLocal(relativeToWindow) + offsetFromRoot
    }

    override fun screenToLocal(relativeToScreen: Offset): Offset {
        return coordinator().screenToLocal(relativeToScreen) + offsetFromRoot
    }

    override fun transformFrom(sourceCoordinates: LayoutCoordinates, matrix: FloatArray) {
        return coordinator().transformFrom(
            sourceCoordinates,
            matrix
        )
    }

    /**
     * Taken from the lookahead delegate's width and height, not from the coordinator.
     */
    override val size: IntSize
        get() = IntSize(lookaheadDelegate.width, lookaheadDelegate.height)

    override val parentLayoutCoordinates: LayoutCoordinates?
        get() {
            // Throws IllegalArgumentException when detached.
            require(isAttached) {
                "LayoutCoordinate operations are only valid when isAttached is true"
            }
            // The parent is the lookahead coordinates of the coordinator wrapping this node's
            // outer coordinator. It is null when there is no wrapping coordinator or it lacks a
            // lookahead delegate.
            val wrappedBy = coordinator()
                .layoutNode
                .outerCoordinator
                .wrappedBy
            val lookaheadDelegate = wrappedBy?.lookaheadDelegate
            return lookaheadDelegate?.coordinates
        }

    override val isAttached: Boolean
        get() = coordinator().isAttached
}
