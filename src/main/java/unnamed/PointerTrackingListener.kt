package unnamed

/**
 * Listener for pointer tracking events
 */
interface PointerTrackingListener {
    fun onStart(startPoint: Long)
    fun onReset()
    fun onDrag(delta: Long)
    fun onEnd()

    fun onCancel()
    fun onPointReached(point: Long)
}
