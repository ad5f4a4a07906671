/*
 * Builds a draw's details from the details response. The draw's own fields come from its nested
 * draw object, and its prizes are matched against the known [rewards] through LoyaltyDrawMapper.
 * The participation counts come from the response's top level.
 */
package unnamed

import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsResponse

class LoyaltyDrawDetailsMapper(private val drawMapper: LoyaltyDrawMapper) {

    /** Dates arrive in seconds and become milliseconds. */
    fun toDrawDetails(response: RemoteDrawDetailsResponse, rewards: Map<String, Reward>): DrawDetails {
        // A missing draw leaves every draw field null, but the counts below are still read from
        // the response itself.
        val draw = response.draw
        return DrawDetails(
            id = draw?.id,
            title = draw?.title?.localized,
            imagePath = draw?.banner?.localizedUrl,
            rewards = drawMapper.toDrawRewards(draw?.rewards, rewards),
            drawEnd = draw?.endDate?.toMillis(),
            drawDate = draw?.drawDate?.toMillis(),
            description = draw?.description?.localized,
            termsUrl = draw?.terms?.localized,
            howToPlayText = draw?.howTo?.localized,
            buttonLabel = draw?.buttonText?.localized,
            tierRank = draw?.tier,
            games = draw?.games,
            remainingEntries = draw?.freeParticipation,
            countA = response.play,
            countB1 = response.scan,
            countB2 = response.calendarExperientialParticipations,
            countC = response.drawFree,
            countD = response.wof,
            countE1 = response.dailyReward,
            countE2 = response.spFreeGameSameDay,
        )
    }
}
