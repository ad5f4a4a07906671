/*
 * Lets callers register and unregister consumers of multi-window mode info.
 */
package unnamed

interface MultiWindowModeSource {
    fun addOnMultiWindowModeChangedListener(listener: ValueConsumer<MultiWindowModeInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: ValueConsumer<MultiWindowModeInfo>)
}
