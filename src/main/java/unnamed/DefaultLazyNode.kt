/*
 * An open internal subclass of SequenceBuildersKt that declares no members of its own.
 */
package unnamed

internal open class DefaultLazyNode : SequenceBuildersKt()
