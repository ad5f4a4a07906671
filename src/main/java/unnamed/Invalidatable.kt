/*
 * Declares one no-argument invalidate call for implementing types to define.
 */
package unnamed

interface Invalidatable {

    fun invalidate()

}
