/*
 * Applies semantics to a node's info, given the previous configuration, which may be null.
 */
package unnamed

internal interface SemanticsApplier {
    fun applyTo(semanticsInfo: SemanticsInfo, previousSemanticsConfiguration: SemanticsConfiguration?)
}
