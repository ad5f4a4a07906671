/*
 * Enumerates four cache tiers: memory cache, memory, disk and network.
 */
package unnamed

internal enum class CacheTier {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
