/*
 * Converts the bet API responses (bet details, bet lists, auto cashout, bet lock, bet history
 * pages and partial cashout offers) into app models. mapBetDetails and mapMyBets both send each
 * bet record through the private mapMyBet, which fills defaults for missing fields, flattens legs
 * and outcomes, and derives the bet's status. mapMyBet calls domainResources for the type label
 * and accaBoostMapper for boost info. The other public mappers are independent single-pass
 * conversions. The class keeps no state beyond its two injected collaborators, so the methods can
 * be called in any order.
 */
package unnamed

import android.net.Uri
import gr.dorberen.network_service.model.cashout.AutoCashoutApiResponse
import gr.dorberen.network_service.model.cashout.BetDetailsApiResponse
import gr.dorberen.network_service.model.myBets.Action
import gr.dorberen.network_service.model.myBets.BetsHistoryApiResponse
import gr.dorberen.network_service.model.myBets.MyBetsApiResponse
import gr.dorberen.network_service.model.myBets.MyBetsData
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiResponse
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse

class MyBetsMapper(
    private val domainResources: DomainResources,
    private val accaBoostMapper: AccaBoostMapper
) {

    /**
     * Gives an empty list when data is null and a single model otherwise. lang is not passed, so
     * every outcome's indication ends up as UpcomingDay.NONE.
     */
    fun mapBetDetails(myBetsApiResponse: BetDetailsApiResponse): List<MyBetsModel> {
        return myBetsApiResponse.data?.let { listOf(mapMyBet(it, myBetsApiResponse.actions?.firstOrNull())) }
            ?: emptyList()
    }

    fun mapMyBets(
        myBetsApiResponse: MyBetsApiResponse,
        lang: String,
    ): List<MyBetsModel> {
        // Each record becomes one model, in the same order. All records share the response's first
        // action when deciding isTcSelection.
        return myBetsApiResponse.data?.map {
            mapMyBet(it, myBetsApiResponse.actions?.firstOrNull(), lang)
        } ?: emptyList()
    }

    /**
     * actions and lang default to null for the bet-details path. A null lang skips relative-day
     * parsing for every outcome.
     */
    private fun mapMyBet(
        data: MyBetsData,
        actions: Action? = null,
        lang: String? = null,
    ): MyBetsModel {
        val id = data.id
        val channel = data.channel
        val betNumber = data.receipt
        val title = (data.name).orEmpty()
        val typeLabel = title.toBetTypeLabel(domainResources, data.betTypeRef.orEmpty())
        val isSettled = data.isSettled ?: false
        val settledDate = data.settledDate.orEmpty()
        // Null when placedDate is null. Otherwise the date is reformatted from the year-month-day
        // "T" time pattern to the slash-separated day/month/year hour:minute pattern.
        val betDate = data.placedDate?.convertDateFormat(
            DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
            DateFormatPattern.DATE_FORMAT_DIVIDER_SLASH_DAY_MONTH_YEAR_HOUR_MIN
        )
        // Only the first outcome of each leg is checked. A single in-running first outcome is
        // enough to make the bet live, and null legs give false.
        val isOpenBet = data.legs?.any {
            it.outcomes?.firstOrNull()?.inRunning == true
        } ?: false
        val betStake = data.stake ?: "0.00"
        val tokenStake = data.tokenStake ?: "0.00"
        val isPendingBet = data.poll ?: false
        val formattedOdds = data.potentialPrice?.decimal?.toDoubleOrNull()?.formatDecimal().orEmpty()
        // Refunds are added to winnings before formatting. For example, winnings "5.00" and
        // refunds "2.50" sum to 7.5, which is shown with two decimals.
        val winnings = (data.winnings.parseAmount() + data.refunds.parseAmount()).formatTwoDecimals()
        val winningsValue = data.potentialPayout
        val betType = data.betTypeRef
        // The value is exposed only when the available flag is true. Otherwise it is null even if
        // a value was sent.
        val cashoutValue = if (data.cashout?.available == true) {
            data.cashout?.value
        } else {
            null
        }
        val isCashedOut = data.status == "CASHED_OUT"
        // True when either the response-level action passed in or the bet's own first action is
        // BET_RETRIEVE.
        val isTcSelection = (actions?.actionTypeRef == "BET_RETRIEVE") ||
                (data.actions?.firstOrNull()?.actionTypeRef == "BET_RETRIEVE")

        // -1 stands for no polling. It is used both when the bet is not a BET_RETRIEVE selection
        // and when pollPeriod is missing.
        val pollPeriod = if (isTcSelection) {
            data.pollPeriod ?: -1
        } else {
            -1
        }

        // A documentId that is missing or not an integer becomes -1. The leg's decimal comes only
        // from its first price.
        val legs = data.legs?.map { betLeg ->
            BetLeg(
                documentId = betLeg.documentId?.toIntOrNull() ?: -1,
                isBanker = betLeg.options?.banker ?: false,
                decimal = betLeg.options?.prices?.firstOrNull()?.decimal?.toDoubleOrNull()?.formatDecimal(),
                outcomes = betLeg.outcomes?.map { outcome ->
                    val outcomeId = outcome.outcomeDetails?.id
                    val quoteId = outcome.outcomeDetails?.eventName
                    val result = outcome.outcomeDetails?.result?.toSettlementResult()
                    val customBetTerm = outcome.outcomeDetails?.marketName
                    // For categoryRef "50" the runner number gets a "T" prefix, so "3" becomes
                    // "T3". Every other category keeps the number unchanged.
                    val finalRunnerNumber = outcome.outcomeDetails?.runnerNumber?.let { runnerNumber ->
                        if (outcome.outcomeDetails?.categoryRef == "50") "T$runnerNumber" else runnerNumber
                    }

                    // The runner number comes first, when there is one, then the joined name and
                    // prices, separated by one space.
                    val runnerName = listOfNotNull(
                        finalRunnerNumber,
                        TextJoiner.join(
                            outcome.outcomeDetails?.name,
                            outcome.outcomeDetails?.prices
                        )
                    ).joinToString(" ")

                    // Outcomes whose categoryRef is in OutcomeTypeSource.secondaryCodes show
                    // categoryName as tournamentName; all others show typeName. This value, not
                    // the outcome's marketName, fills tournamentName.
                    val marketName =
                        if (OutcomeTypeSource.secondaryCodes.contains(outcome.outcomeDetails?.categoryRef)) {
                            outcome.outcomeDetails?.categoryName
                        } else {
                            outcome.outcomeDetails?.typeName
                        }
                    val eventId = outcome.outcomeDetails?.eventRef
                    val inRunning = outcome.inRunning ?: false
                    val categoryId = outcome.outcomeDetails?.categoryRef
                    val eventStartDate = outcome.outcomeDetails?.startDate
                    // The start date is parsed using lang, and the result is turned into a
                    // relative day. This only happens on the mapMyBets path, where lang is given.
                    val day = if (lang != null) {
                        val eventDate = outcome.outcomeDetails?.startDate.parseDateOrNull(
                            DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                            lang
                        )
                        eventDate.getRelativeDay()
                    } else {
                        UpcomingDay.NONE
                    }
                    MyBetsOutcome(
                        id = outcomeId,
                        eventName = quoteId,
                        result = result,
                        marketName = customBetTerm,
                        name = runnerName,
                        tournamentName = marketName,
                        eventRef = eventId,
                        isLive = inRunning,
                        categoryRef = categoryId,
                        startTime = eventStartDate,
                        indication = day,
                        runnerNumber = outcome.outcomeDetails?.runnerNumber,
                        places = outcome.outcomeDetails?.places,
                        categoryName = outcome.outcomeDetails?.categoryName,
                        resultLockAvailLeg = outcome.outcomeDetails?.accaLockInfo?.resultLockAvail ?: false,
                        resultLocked = outcome.outcomeDetails?.accaLockInfo?.resultLocked ?: false,
                    )
                } ?: emptyList(),
                combinationRef = betLeg.options?.combinationRef,
                isBetLocked = betLeg.accaLockInfo?.resultLocked ?: false,
            )
        } ?: emptyList()

        // Stays null when the bet carries no autoCashout block.
        val autoCashout = data.autoCashout?.let { autoCashoutValue ->
            AutoCashout2(
                autoCashoutLimit = autoCashoutValue.claimWinLimit,
                status = autoCashoutValue.status
            )
        }

        // The raw tokenStake is passed here, possibly null, rather than the "0.00" default used in
        // the model.
        val accaBoostInfo = accaBoostMapper.map(
            accaBoostContract = data.bonusItem,
            availableFreeTokens = data.tokenStake
        )

        // The order of checks matters: any positive winnings give WON even when refunds exist.
        // With stake 10 and winnings 0, refunds of 10 give VOID, but refunds of 12 exceed the
        // stake and fall through to LOSS. This branch never yields OPEN.
        val betResult = when {
            data.winnings.parseAmount() > 0.0 -> BetStatus2.WON
            data.refunds.parseAmount() > 0.0 && data.refunds.parseAmount() <= data.stake.parseAmount() -> BetStatus2.VOID
            else -> BetStatus2.LOSS
        }

        val cashoutSummary = data.betActionHistory.buildCashoutSummary()

        // Only campaigns with a non-empty promotional message contribute, and each one adds just
        // its message text.
        val campaignMessages =
            data.qualifiedCampaigns
                ?.filter { !it.promotionalMessage.isNullOrEmpty() }
                ?.mapNotNull { it.promotionalMessage }
                ?: emptyList()

        // startTime is always null here. lines defaults to 1. partialCashoutAvailable defaults to
        // true when missing, unlike the lock flags, which default to false.
        return MyBetsModel(
            id = id,
            channel = channel,
            receiptId = betNumber,
            name = typeLabel,
            isSettled = isSettled,
            settledDate = settledDate,
            placedDate = betDate,
            isLive = isOpenBet,
            startTime = null,
            stake = betStake,
            tokenStake = tokenStake,
            decimal = formattedOdds,
            winnings = winnings,
            potentialPayout = winningsValue,
            betType = betType,
            cashout = cashoutValue,
            isCashedOut = isCashedOut,
            legs = legs,
            poll = isPendingBet,
            pollPeriod = pollPeriod,
            autoCashout = autoCashout,
            accaBoostInfo = accaBoostInfo,
            status = betResult,
            cashoutHistoryModelWrapper = cashoutSummary,
            qualifiedCampaigns = campaignMessages,
            lines = data.numLines ?: 1,
            partialCashoutAvailable = data.cashout?.partialCashoutAvailable ?: true,
            resultLockAvail = data.accaLockInfo?.resultLockAvail ?: false,
            resultLockQualified = data.accaLockInfo?.resultLockQualified ?: false
        )
    }

    fun mapAutoCashout(autoCashoutApiResponse: AutoCashoutApiResponse): CashoutResult {
        // SUCCESS_WITH_UPDATE collapses into SUCCESS. Any other or missing status gives a null
        // status rather than a failure value.
        val status = when (autoCashoutApiResponse.data?.autoCashout?.status) {
            "SUCCESS" -> CashoutStatus.SUCCESS
            "PENDING" -> CashoutStatus.PENDING
            "SUCCESS_WITH_UPDATE" -> CashoutStatus.SUCCESS
            else -> null
        }
        // -1 is used when the response gives no pollPeriod.
        val pollPeriod = autoCashoutApiResponse.data?.pollPeriod ?: -1
        return CashoutResult(
            status = status,
            pollPeriod = pollPeriod,
        )
    }

    /**
     * Missing data gives an empty betId, a delay of -1 and a null status. Missing actions or
     * errors become empty lists.
     */
    fun mapBetLock(response: BetLockApiResponse): BetLockModel {
        return BetLockModel(
            betId = response.data?.betId ?: "",
            status = response.data?.status?.toLockStatus(),
            delay = response.data?.delay ?: -1,
            actions = response.actions ?: emptyList(),
            errors = response.errors ?: emptyList(),
        )
    }

    fun mapBetsHistory(betsHistoryApiResponse: BetsHistoryApiResponse): BetHistoryPage {
        // The token is the paginationToken query parameter of the first PAGINATION.NEXT action's
        // href. It is null when there is no such action or the parameter is absent.
        val nextToken = betsHistoryApiResponse.actions
            ?.firstOrNull { it.actionTypeRef == "PAGINATION.NEXT" }
            ?.href
            ?.let { Uri.parse(it).getQueryParameter("paginationToken") }

        val items = betsHistoryApiResponse.data.map { betsHistoryData ->
            val status = betsHistoryData.settlementStatus?.toBetStatus() ?: BetStatus2.VOID
            val isOpen = status == BetStatus2.OPEN
            BetHistoryItem2(
                id = betsHistoryData.id ?: "",
                placedDate = betsHistoryData.placedDate.convertDateFormat(
                    DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                    DateFormatPattern.DATE_FORMAT_DIVIDER_SLASH_DAY_MONTH_YEAR_HOUR_MIN
                ).orEmpty(),
                barCode = betsHistoryData.barcode ?: "",
                // Open bets take their amounts from the potential payout, settled ones from the bet itself
                returns = if (isOpen) {
                    // An open bet without potentialPayoutBetSlip gets "0.00" here. It does not
                    // fall back to the bet's own returns, and tax and totalWinnings behave the
                    // same way.
                    betsHistoryData.potentialPayoutBetSlip?.returns ?: "0.00"
                } else {
                    betsHistoryData.returns ?: "0.00"
                },
                tax = if (isOpen) {
                    betsHistoryData.potentialPayoutBetSlip?.tax ?: "0.00"
                } else {
                    betsHistoryData.tax ?: "0.00"
                },
                totalWinnings = if (isOpen) {
                    betsHistoryData.potentialPayoutBetSlip?.totalWinnings ?: "0.00"
                } else {
                    betsHistoryData.totalWinnings ?: "0.00"
                },
                stake = betsHistoryData.stake ?: "0.00",
                tokenStake = betsHistoryData.tokenStake ?: "",
                status = status,
                collectionStatus = betsHistoryData.collectStatus?.toCollectionStatus(),
                allowedPromotion = betsHistoryData.description,
                isRetailTerminal = BetConstants.SpecialBetTypes.types.contains(betsHistoryData.channel),
            )
        }

        // The page carries items in response order along with the token for the next request.
        return BetHistoryPage(
            items = items,
            nextPageToken = nextToken
        )
    }

    /**
     * Offer keys are sorted by numeric value instead of string order, so "2" comes before "10". A
     * null offer map becomes empty, and a null full offer becomes an empty string.
     */
    fun mapPartialCashoutOffers(apiResponse: PartialCashoutOffersResponse): PartialCashoutOffersModel {
        return PartialCashoutOffersModel(
            partialCashoutOffers = apiResponse.partialCashoutOffers
                ?.toSortedMap(
                    NumericStringComparator()
                ) ?: emptyMap(),
            fullCashoutOffer = apiResponse.fullCashoutOffer.orEmpty()
        )
    }

    /**
     * Each key is cast to String and parsed as a Double. A key that is not a String, or not
     * numeric, makes compare throw and aborts the mapping.
     */
    class NumericStringComparator<T> : Comparator<T> {

        @Suppress("UNCHECKED_CAST")
        override fun compare(a: T, b: T): Int {
            val numberA = (a as String).toDouble()
            val numberB = (b as String).toDouble()
            // Keys with equal numeric value, such as "1" and "1.0", compare as equal, so only one
            // of them survives in the sorted map.
            return numberA.compareTo(numberB)
        }

    }
}
