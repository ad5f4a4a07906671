/*
 * Contract for a named target that runs an IndexedValueWriter statement.
 */
package unnamed

interface StatementSink {
    fun getName(): String

    fun execute(statement: IndexedValueWriter)
}
