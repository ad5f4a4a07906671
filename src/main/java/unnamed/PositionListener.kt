/*
 * Extends NodeProvider with a callback that receives a Transformable coordinates object.
 */
package unnamed

interface PositionListener : NodeProvider {
    fun onPositioned(coordinates: Transformable)
}
