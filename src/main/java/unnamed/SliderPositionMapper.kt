/*
 * Maps between float slider positions and values of T, including snapping a position,
 * selectability checks and the position range.
 */
package unnamed

interface SliderPositionMapper<T>{
    fun snapPosition(position: Float, searchUpwards: Boolean): T
    fun positionToValue(position: Float): T
    fun valueToPosition(value: T): Float
    fun isValueSelectable(value: T): Boolean
    fun startPosition(): Float
    fun endPosition(): Float
}
