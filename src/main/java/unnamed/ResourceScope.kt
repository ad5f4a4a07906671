/*
 * Declares four read-only resources of a scope that is released through close.
 */
package unnamed

interface ResourceScope : AutoCloseable {
    val repository: FilePath

    val state: State

    val network: FileSystem

    val session: ImageSource

    abstract class State
}
