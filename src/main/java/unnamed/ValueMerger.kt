/*
 * A sealed wrapper around an Int-combining function; because the constructor is private, only
 * subclasses nested inside the class can create instances.
 */
package unnamed

sealed class ValueMerger private constructor(val merger: (Int, Int) -> (Int)) {

    companion object
}
