/*
 * Extension functions on BindableStatement that pass column-name lookups unchanged to its own
 * index methods.
 */
package unnamed

fun BindableStatement.lookupIndexOfName(column: String): Int = indexOfName(column)

fun BindableStatement.lookupColumnIndex(column: String): Int = getColumnIndex(column)

fun BindableStatement.lookupColumnIndexOrThrow(column: String): Int = getColumnIndexOrThrow(column)
