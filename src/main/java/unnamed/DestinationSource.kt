/*
 * Gives a key and a placement rectangle for destination coordinates, plus a coordinate source.
 */
package unnamed

interface DestinationSource {
    fun getDestinationKey(destinationCoordinates: Transformable): Long
    fun createPlacement(destinationCoordinates: Transformable): GeometryRect
    fun getCoordinateSource(): TextContextMenuData
}
