/*
 * Adds applying a float-array local transform to a coordinate mapper.
 */
package unnamed

internal interface LocalTransformable : CoordinateMapper {
    fun applyLocalTransform(localTransform: FloatArray)
}
