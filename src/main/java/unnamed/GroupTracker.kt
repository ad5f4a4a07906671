/*
 * Builds a path of Sg0 records through a tree of sC1 source-information groups. track starts a
 * search for childData. containsTarget walks the children recursively, matching O9 anchors by
 * equality and Int targets against a childless group's e()..d() range. As the recursion unwinds,
 * each group on the path is appended. buildGroupInfo keeps a group only when its h() source info
 * parses to non-null, and gives it the count of composable siblings before the child. Subclasses
 * supply the anchor lookups.
 */
package unnamed

abstract class GroupTracker {
    /**
     * Only addGroup appends to this list, always in order, and nothing clears it, so repeated
     * track calls accumulate records.
     */
    private val groups: MutableList<Sg0> = mutableListOf()

    /**
     * Exposes the backing list itself rather than a copy, so later track calls show through.
     */
    fun getGroups(): List<Sg0> = groups

    abstract fun getSourceInfo(anchor: O9): sC1?

    abstract fun indexOfAnchor(anchor: O9): Int

    fun track(sourceInformation: sC1?, childData: Any?) {
        if (sourceInformation == null) {
            return
        }

        // A null child records just this group, with a null index.
        if (childData == null) {
            addGroup(sourceInformation, null)
            return
        }

        // Short-circuits: c() is checked only when the search fails, and a successful search has
        // already added this group.
        val appendGroup = !containsTarget(sourceInformation, childData) && !sourceInformation.c()

        if (appendGroup) {
            addGroup(sourceInformation, null)
        }
    }

    /**
     * Records the groups leading to the target and returns true when the target is taken as
     * part of [source].
     */
    private fun containsTarget(source: sC1, target: Any?): Boolean {
        val groups = source.f()

        if (groups == null) {
            // A childless group with c() false counts as containing any target.
            if (!source.c()) {
                addGroup(source, null)
                return true
            }

            // Without children, an Int target is matched against the group's range.
            val key = source.e()
            val dataKey = source.d()

            // Half-open range: with e()=2 and d()=5, targets 2, 3 and 4 match. An empty range
            // matches only when e(), d() and the target are all equal, e.g. all 3.
            val inSavedState = target is Int &&
                    (key <= target && target < dataKey || key == dataKey && key == target)

            if (inSavedState) {
                addGroup(source, null)
            }

            return inSavedState
        }

        for (element in groups) {
            if (element is O9) {
                val contains = element == target
                if (contains) {
                    addGroup(source, element)
                    return true
                }
            } else if (element is sC1) {
                // The inner group is recorded inside the recursive call before this one, so the
                // list runs from innermost to outermost.
                val childContains = containsTarget(element, target)
                if (childContains) {
                    addGroup(source, element)
                    return true
                }
            } else {
                error("Unexpected child source info $element")
            }
        }

        return false
    }

    private fun addGroup(group: sC1, childData: Any?) {
        val groupInfo = buildGroupInfo(group, childData)
        if (groupInfo != null) {
            groups += groupInfo
        }
    }

    private fun buildGroupInfo(group: sC1, childData: Any?): Sg0? {
        // Only groups with source information are recorded.
        val sourceInfo = group.h()
            ?.let { androidx.compose.runtime.tooling.b.e(it) }

        val currentLocation = if (childData == null) {
            null
        } else {
            childData
        }
        if (sourceInfo == null) {
            return null
        }

        var index = 0
        if (currentLocation == null) {
            return Sg0(sourceInfo, null)
        }

        // Counts the composable groups placed before the child.
        for (element in group.f().orEmpty()) {
            // Stops at the child itself, so the index counts only the siblings that come before
            // it.
            if (element == currentLocation) {
                break
            }

            val info = when (element) {
                is O9 -> getSourceInfo(element)
                is sC1 -> element
                else -> error("Unexpected child source info $element")
            }
            if (info != null) {
                // A node group (g() equal to -127, or a g() of 0 on an anchor whose index is -127)
                // that has no source info of its own is flattened, and its composable children are
                // counted in its place.
                val isNode = info.g() == -127 ||
                        info.g() == 0 && element is O9 && indexOfAnchor(element) == -127
                if (isNode && info.h() == null) {
                    for (subElement in info.f().orEmpty()) {
                        val subInfo = when (subElement) {
                            is O9 -> getSourceInfo(subElement)
                            is sC1 -> subElement
                            else -> error("Unexpected child source info $subElement")
                        }
                        if (subInfo != null && subInfo.isComposableGroup()) {
                            index++
                        }
                    }
                } else if (info.isComposableGroup()) {
                    index++
                }
            }
        }

        return Sg0(sourceInfo, index)
    }

    private fun sC1.isComposableGroup(): Boolean {
        val sourceInformation = h()
        // A group counts as composable only when its source information starts with "C".
        return sourceInformation != null && sourceInformation.startsWith("C")
    }
}
