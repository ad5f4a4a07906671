/*
 * Resolves a float size from a shape size and a density.
 */
package unnamed

interface SizeResolver {

    fun resolveSize(shapeSize: Long, density: Density): Float
}
