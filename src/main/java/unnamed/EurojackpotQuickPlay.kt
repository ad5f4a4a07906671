package unnamed

import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem

/** An active Eurojackpot quick play of the lobby set-up, in the device's language. */
data class EurojackpotQuickPlay(
    val id: Int?,
    val featured: Int?,
    val image: String?,
    val buttonText: String?,
    val drawsCount: Int?,
    val description: String?,
    val areas: List<EurojackpotQuickPlayArea>?,
)

/** One area of a quick play: its system and how many numbers and specials it takes. */
data class EurojackpotQuickPlayArea(
    val system: EurojackpotSystem,
    val numbers: Int?,
    val specials: Int?,
)
