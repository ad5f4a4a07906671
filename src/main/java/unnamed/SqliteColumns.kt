/*
 * Finds a column's index by name, either by direct lookup or by an exact, case-sensitive scan.
 */
package unnamed

import kotlin.collections.joinToString

internal fun BindableStatement.getColumnIndex2(name: String): Int {
    return when (this) {
        is NamedColumnStatement -> getColumnIndex(name)
        else -> (0 until getColumnCount()).firstOrNull { i ->
            name == getColumnName(i)
        } ?: -1
    }
}

/**
 * Any negative index from columnIndexOf throws, and the message lists every available column name.
 */
fun getColumnIndexOrThrow(stmt: BindableStatement, name: String): Int {
    return stmt.columnIndexOf(name).takeIf { it >= 0 }
        ?: throw IllegalArgumentException("Column '$name' does not exist. Available columns: [${(0 until stmt.getColumnCount()).map { stmt.getColumnName(it) }.joinToString() }]")
}
