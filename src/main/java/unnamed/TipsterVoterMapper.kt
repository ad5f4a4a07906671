/*
 * Maps remote tipster voters to favorite users, skipping null voters and those lacking a loyalty
 * id or nickname.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterVoter

class TipsterVoterMapper {
    fun mapVoters(votersList: List<RemoteTipsterVoter>?): List<TipsterFavoriteUser>? {
        // A null input list yields null; avatar is copied through unchecked.
        return votersList?.mapNotNull { voter ->
            TipsterFavoriteUser(voter?.loyaltyId ?: return@mapNotNull null,
                voter.nickname ?: return@mapNotNull null,
                voter.avatar
            )
        }
    }
}
