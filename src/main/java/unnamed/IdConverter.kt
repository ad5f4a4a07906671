/*
 * Combines a generational id's router and generation with a system id.
 */
package unnamed

fun fromGenerationalId(generationalId: GenerationalId, systemId: Int): SystemIdInfo =
    SystemIdInfo(
        routerId = generationalId.routerId(),
        generation = generationalId.generation(),
        systemId = systemId,
    )
