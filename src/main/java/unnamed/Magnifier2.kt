/*
 * Interface for showing a magnifier with a zoom, updating it and dismissing it.
 */
package unnamed

interface Magnifier2 {
    fun show(
        sourceCenter: Long,
        magnifierCenter: Long,
        zoom: Float
    )

    fun currentCenter(): Long

    fun update()

    fun dismiss()
}
