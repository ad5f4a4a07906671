/*
 * Exposes an element descriptor's names as a set, recomputed by StringSetHelper on every read.
 */
package unnamed

val ElementDescriptor.elementsSet: Set<String>
    get() = StringSetHelper.getElementsSet(this)
