/*
 * Finds direct migrations and step-by-step migration paths between versions, and checks whether a
 * config permits a migration.
 */
package unnamed

/**
 * True only for a direct migration from startVersion to endVersion, not a multi-step path.
 */
fun MigrationGraph.hasVersionPath(
    startVersion: Int,
    endVersion: Int,
): Boolean = migrations[startVersion]?.containsKey(endVersion) == true

fun MigrationGraph.findMigrationPath(
    start: Int,
    end: Int,
): List<Migration>? {
    // Equal versions need no migrations, so the result is an empty list rather than null.
    if (start == end) return emptyList()
    val upgrade = end > start
    return buildPath(mutableListOf(), upgrade, start, end)
}

private tailrec fun MigrationGraph.buildPath(
    result: MutableList<Migration>,
    upgrade: Boolean,
    start: Int,
    end: Int,
): List<Migration>? {
    if (upgrade && start < end || !upgrade && start > end) {
        val candidates = if (upgrade) upgradesFrom(start) else downgradesFrom(start)
        if (candidates == null) return null
        val (forward, versions) = candidates

        // Takes the first listed version beyond start without passing end, so 1 to 3 with versions
        // [2, 3] goes 1→2→3; no such version returns null.
        val nextVersion =
            versions.firstOrNull { s ->
                val inBounds = if (upgrade) s in (start + 1..end) else s in (end..<start)
                inBounds
            } ?: return null

        result.add(forward[nextVersion]!!)
        return buildPath(result, upgrade, nextVersion, end)
    }
    return result
}

fun MigrationConfig.canMigrate(
    fromVersion: Int,
    toVersion: Int,
): Boolean {
    // Downgrades are blocked by preventDowngrade; only fromVersion is checked against
    // excludedVersions.
    val isAllowed = if (fromVersion > toVersion) !preventDowngrade else true
    return isAllowed && enabled && (excludedVersions == null || fromVersion !in excludedVersions)
}
