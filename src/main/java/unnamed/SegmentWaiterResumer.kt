/*
 * Forwards each segment and its index unchanged to the wrapped continuation's onSegment.
 */
package unnamed

internal class SegmentWaiterResumer<E>(
    @JvmField val continuation: vU<qZ<E>>
) : SegmentReceiver {
    override fun onSegment(segment: PointerSegment<*>, index: Int) = continuation.onSegment(segment, index)
}
