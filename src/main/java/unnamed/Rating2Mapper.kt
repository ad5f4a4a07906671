package unnamed

import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterRating

/** Maps a tipster's rating as the backend sends it; no rating stays null. */
class Rating2Mapper {
    fun map(rating: RemoteTipsterRating?): TipsterRatingDomain? = rating?.let {
        TipsterRatingDomain(votes = it.votes, profit = it.profit, frequency = it.frequency, betChoices = it.betChoices)
    }
}
