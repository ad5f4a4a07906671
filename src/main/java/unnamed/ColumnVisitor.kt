/*
 * Callback interface that receives one ColumnNode per visit call.
 */
package unnamed

public interface ColumnVisitor {
    fun visit(column: ColumnNode)
}
