/*
 * Declares a one-method contract that builds an outline from size, direction and density.
 */
package unnamed

interface OutlineFactory {

    fun createOutline(size: Long, layoutDirection: P92, density: yF0): vr3
}
