/*
 * Empty sealed root; direct subclasses must share its module and package.
 */
package unnamed

sealed class SealedBase {
}
