/*
 * Joins two nullable lists, treating null and empty alike; if both are absent the result is null,
 * and if one is, the other list instance is returned.
 */
package unnamed

fun <T> merge(list1: List<T>?, list2: List<T>?): List<T>? {
    return mergeLists(list1, list2)
}

private fun <T> mergeLists(list1: List<T>?, list2: List<T>?): List<T>? {
    if ((list1 == null || list1.isEmpty()) && (list2 == null || list2.isEmpty())) {
        return null
    }
    if (list1 == null || list1.isEmpty()) {
        return list2
    }
    if (list2 == null || list2.isEmpty()) {
        return list1
    }
    // Both lists are non-empty, so a new list is built with list1 first; for example, [1,2] and
    // [3] give [1,2,3].
    return buildList {
        addAll(list1)
        addAll(list2)
    }
}
