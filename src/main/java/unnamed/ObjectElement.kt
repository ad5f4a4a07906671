/*
 * Binds an index to a container through ConstraintReferenceBase.
 */
package unnamed

import androidx.constraintlayout.core.parser.d

private class ObjectElement(index: Int, containerObject: d) : ConstraintReferenceBase(containerObject, index)
