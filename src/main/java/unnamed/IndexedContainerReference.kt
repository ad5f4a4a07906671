/*
 * Builds a ContainerReference from an index and a container, passing the two arguments to the
 * superclass in swapped order.
 */
package unnamed

import androidx.constraintlayout.core.parser.d

internal class IndexedContainerReference(index: Int, containerObject: d) :
        ContainerReference(containerObject, index)
