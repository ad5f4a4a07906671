/*
 * Declares a single method that reports a size as an Int.
 */
package unnamed

interface InputModeProvider {
    fun size() : Int
}
