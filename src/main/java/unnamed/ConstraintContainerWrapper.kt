/*
 * Wraps a container object as a ConstraintLayoutElement and keeps it private.
 */
package unnamed

import androidx.constraintlayout.core.parser.d

internal class ConstraintContainerWrapper(containerObject: d) : ConstraintLayoutElement {
    private val containerObject = containerObject
}
