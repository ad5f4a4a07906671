/*
 * Resolves a name to its index by trying the name as given, then wrapped in backticks, and returns
 * -1 if neither matches.
 */
package unnamed

public fun BindableStatement.indexOfName(name: String): Int {
    val primaryIndex = lookupSecondary(name)
    if (primaryIndex >= 0) return primaryIndex

    // Handle escaped names using backticks
    val secondaryIndex = lookupSecondary("`$name`")
    return if (secondaryIndex >= 0) secondaryIndex
    else unresolvedIndex(name)
}

private fun BindableStatement.unresolvedIndex(name: String): Int =
    -1
