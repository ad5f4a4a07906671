/*
 * Builds one find-success request from saved identifiers, stored preferences and the played slip,
 * then posts it until the response carries a ticket or the attempt limit is reached. The same
 * request object is reused, with only its polling field set to the current attempt index. Each
 * request runs on the IO dispatcher and is followed by a one-second pause. The last response is
 * returned whether or not it has a ticket.
 */
package unnamed

import android.content.SharedPreferences
import gr.dorberen.store.data.findsuccess.model.FindSuccessRequest
import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessResponse
import gr.dorberen.store.domain.openbet.entity.MappedOpenBetOutcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

class FindSuccessDataSource(
    private val api: FindSuccessApi,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val prefs: SharedPreferences
) : FindSuccessSource {

    companion object {
        /**
         * Upper bound on requests per call: attempts are numbered 0 to 7, so at most eight are
         * sent.
         */
        const val MAX_POLLING_COUNT = 8
    }

    override suspend fun postFindSuccess(
        barcode: String?,
        playedSlipData: PlayedSlipData
    ): RemoteFindSuccessResponse {
        val uuid = prefs.getOrCreateUuid()
        val playerId = getSavedPlayerIdUseCase.fetchAll()
        val msisdn = getSavedMsisdnUseCase()
        // An unset language is sent as an empty string rather than null.
        val language = prefs.getString("PREFS_LANGUAGE", "")

        val userPlayedStake = playedSlipData.played
        val gameName = playedSlipData.game?.gameName
        val wagerId = playedSlipData.wagerId
        val firstDrawId = playedSlipData.firstDrawId
        val firstDrawTime = playedSlipData.firstDrawTime
        val freebet = playedSlipData.freebet

        // A null outcomes list stays null and a null outcome gives an entry with all fields null;
        // start dates are parsed as UTC and divided by 1000, so milliseconds become whole seconds.
        val outcomes = playedSlipData.outcomes?.map { outcome ->
            MappedOpenBetOutcome(
                categoryId = outcome?.categoryId,
                classId = outcome?.classId,
                typeId = outcome?.typeId,
                eventId = outcome?.eventId,
                marketId = outcome?.marketId,
                eventStartDate = outcome
                    ?.eventStartDate
                    ?.parseUtcMillis("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    ?.div(1000)
            )
        }
        // Sent as 1 or 0
        val isTipster = playedSlipData.isTipster?.let { if (it) 1 else 0 }
        val type = playedSlipData.type
        val combo = playedSlipData.combo
        val consecutiveDraws = playedSlipData.consecutiveDraws

        val findSuccessReq = FindSuccessRequest(
            barcode = barcode,
            uuid = uuid,
            playerId = playerId,
            msisdn = msisdn,
            lang = language,
            polling = 0,
            played = userPlayedStake,
            game = gameName,
            wagerId = wagerId,
            firstDrawId = firstDrawId,
            firstDrawTime = firstDrawTime,
            freebet = freebet,
            isTipster = isTipster,
            outcomes = outcomes,
            type = type,
            combo = combo,
            consecutiveDraws = consecutiveDraws
        )

        var pollingCount = 0
        var findSuccessDto: RemoteFindSuccessResponse
        do {
            findSuccessDto = withContext(Dispatchers.IO) {
                Timber.d("Polling count: $pollingCount")
                findSuccessReq.polling = pollingCount
                ResponseUnwrapper.unwrap(api.postFindSuccess(findSuccessReq))
            }
            // The pause also follows the final response, so even a first-try ticket returns after
            // about one second.
            delay(1000)
        } while (shouldPoll(++pollingCount, findSuccessDto))

        return findSuccessDto
    }

    /**
     * Called with the already incremented count: after the eighth request the count is 8 and
     * polling stops even without a ticket.
     */
    private fun shouldPoll(pollingCount: Int, findSuccess: RemoteFindSuccessResponse) =
        findSuccess.ticket == null && pollingCount < MAX_POLLING_COUNT
}
