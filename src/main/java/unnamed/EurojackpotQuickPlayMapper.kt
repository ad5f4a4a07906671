/*
 * Converts a remote Eurojackpot quick-plays response into a list of domain quick plays, keeping
 * only plays whose active flag equals 1. Localized text and image fields are read from nested
 * objects, and each area's system code is matched against the EurojackpotSystem entries, falling
 * back to NoEurojackpotSystem when nothing matches.
 */
package unnamed

import gr.dorberen.store.data.eurojackpot.model.RemoteEurojackpotQuickPlaysResponse
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem

class EurojackpotQuickPlayMapper {

    fun fromResponse(response: RemoteEurojackpotQuickPlaysResponse?): List<EurojackpotQuickPlay> {
        return mapQuickPlays(response)
    }

    private fun mapQuickPlays(response: RemoteEurojackpotQuickPlaysResponse?): List<EurojackpotQuickPlay> {
        // A null response or a null quickPlays list yields an empty list instead of null.
        return response?.quickPlays?.mapNotNull { play ->
            if (play.active == 1) {
                EurojackpotQuickPlay(
                    id = play.id,
                    featured = play.featured,
                    image = play.image?.localized,
                    buttonText = play.button?.localized,
                    drawsCount = play.consecutiveDraws,
                    description = play.description?.localized,
                    areas = play.areas?.map { area ->
                        EurojackpotQuickPlayArea(
                            system = EurojackpotSystem.entries.find { it.type == area?.system } ?: EurojackpotSystem.NoEurojackpotSystem,
                            numbers = area?.numbers,
                            specials = area?.specials
                        )
                    }
                )
            } else {
                // A play whose active value is anything other than 1 maps to null, and mapNotNull
                // then leaves it out.
                null
            }
        } ?: emptyList()
    }
}
