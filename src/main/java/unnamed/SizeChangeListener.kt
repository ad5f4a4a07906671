/*
 * Callback contract that receives a new size as an Int.
 */
package unnamed

interface SizeChangeListener {
    fun onSizeChanged(newSize: Int)
}
