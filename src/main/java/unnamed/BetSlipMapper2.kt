/*
 * Turns bet slip API responses into the domain models the app works with, and turns a scan result
 * into a link outcome. The main path is toBetSlipModel: it returns early on an access-denied
 * error, a null response or missing data, copies legs, offer legs, outcomes, bets, bonuses and
 * tokens into a BetSlipModel, and then passes that model to applyErrors. applyErrors gets
 * de-duplicated errors from extractErrors, which builds each one through toBetError. It then
 * changes the price objects of the slip's outcomes in place, so it must run after those outcomes
 * are built. toBetSlipSummary builds the placed-bet view on its own path, and toBetSlipState
 * reduces a response to a payout value and a selection status.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.ScannedBetSlipApiResponse
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.network_service.model.reusable.ApiError
import gr.dorberen.sportsbook.domain.model.betslip.BetModel
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipPriceModel
import gr.dorberen.sportsbook.domain.model.betslip.BonusModel
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import gr.dorberen.sportsbook.domain.model.betslip.LegModel
import gr.dorberen.sportsbook.domain.model.betslip.LegOptionsAvailableModel
import gr.dorberen.sportsbook.domain.model.betslip.LegOptionsModel
import gr.dorberen.sportsbook.domain.model.betslip.LimitModel
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import gr.dorberen.sportsbook.domain.model.betslip.PotentialPayout
import gr.dorberen.sportsbook.domain.model.betslip.PriceModel
import gr.dorberen.sportsbook.domain.model.betslip.states.BetError
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Keeps no state between calls beyond its two collaborators. domainResources is used only to turn
 * bet text into bet-type labels, in toBetSlipSummary and toBetModels. accaBoostMapper is used only
 * by toBetSlipSummary to build each bet's acca boost info.
 */
class BetSlipMapper2(
    private val domainResources: DomainResources,
    private val accaBoostMapper: AccaBoostMapper
) {

    // errors are de-duplicated by the leg part of their document ref together with their id
    fun extractErrors(apiResponse: BetSlipApiResponse): List<BetError> =
        apiResponse.error
            ?.distinctBy { apiError -> Pair(apiError.documentRef?.split(".")?.getOrNull(1) ?: "", apiError.id) }
            ?.map { apiError -> apiResponse.toBetError(apiError) } ?: emptyList()

    /**
     * Builds the placed-bet summary. With no data, both lists are empty, status is null, and the
     * three totals are 0.00.
     */
    fun toBetSlipSummary(betSlipApiResponse: BetSlipApiResponse, language: String): SlipDetailsModel {
        // data is a local val, so inside the bets lambda it is smart-cast to non-null. That is why
        // data.channel, data.legs and data.outcomes are read there without safe calls, while every
        // read outside the lambda goes through data?.
        val data = betSlipApiResponse.data
        // Missing fields take fixed defaults: isSettled is true, and
        // stake is the per-line stake times lines. For example, 2.00 over 3 lines gives 6, and a
        // missing stake gives "0.00". Winnings shown include refunds.
        return SlipDetailsModel(
            myBetsModelList = data?.bets?.map { myBets ->
                MyBetsModel(
                    id = myBets.id,
                    channel = data.channel,
                    receiptId = myBets.receipt,
                    name = (myBets.text ?: "").toBetTypeLabel(domainResources, myBets.betTypeRef ?: ""),
                    isSettled = myBets.isSettled ?: true,
                    settledDate = myBets.settledDate,
                    placedDate = data.placedDate.convertDateFormat(
                        DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                        DateFormatPattern.DATE_FORMAT_DIVIDER_SLASH_DAY_MONTH_YEAR_HOUR_MIN
                    ),
                    isLive = false,
                    startTime = null,
                    stake = (myBets.stake?.toDoubleOrNull()?.times(myBets.lines ?: 1))?.toString() ?: "0.00",
                    tokenStake = myBets.tokenStake ?: "0.00",
                    decimal = myBets.potentialPrice?.decimal.normalizeDecimal(),
                    winnings = (myBets.winnings.parseAmount() + myBets.refunds.parseAmount()).formatTwoDecimals(),
                    potentialPayout = myBets.potentialPayout?.firstOrNull()?.value,
                    betType = myBets.betTypeRef,
                    cashout = myBets.cashout?.takeIf { it.available == true }?.value,
                    isCashedOut = myBets.status == "CASHED_OUT",
                    legs = myBets.legRefs?.map { legDocRef ->
                        val leg = data.legs?.firstOrNull {
                            // Each leg ref is matched by a linear search over data.legs, and the
                            // first leg with an equal documentId wins. When no leg matches, leg is
                            // null: the BetLeg gets documentId -1, isBanker false and a null
                            // combinationRef. Its outcome filter then runs against an empty ref
                            // list, so it gets no outcomes.
                            it.documentId == legDocRef
                        }
                        // Only the digits of the document id are kept before parsing. "L12" gives
                        // 12 and "L1a2" gives 12, while an id with no digits, or too many digits
                        // for an Int, gives -1.
                        BetLeg(
                            documentId = leg?.documentId?.filter(Char::isDigit)?.toIntOrNull() ?: -1,
                            isBanker = leg?.options?.banker ?: false,
                            decimal = leg?.options?.prices?.firstOrNull()?.decimal.normalizeDecimal(),
                            outcomes = data.outcomes?.filter {
                                // Outcomes come out in the order of data.outcomes, not in the
                                // order of the leg's outcome refs. Each response outcome appears
                                // at most once per leg, even if the leg names it twice.
                                it.id in (leg?.outcomes?.mapNotNull { it.outcomeRef } ?: emptyList())
                            }?.map { outcome ->
                                MyBetsOutcome(
                                    id = outcome.id,
                                    eventName = outcome.eventName,
                                    result = outcome.result?.toSettlementResult(),
                                    marketName = outcome.marketName,
                                    name = listOfNotNull(
                                        outcome.runnerNumber?.let { runnerNumber ->
                                            if (outcome.categoryRef == "50") "T$runnerNumber" else runnerNumber
                                        },
                                        TextJoiner.join(outcome.name, outcome.prices)
                                    ).joinToString(" "),
                                    tournamentName = if (CodeLists.secondaryCodes.any { it == outcome.categoryRef }) {
                                        // When the category ref is one of
                                        // CodeLists.secondaryCodes, the category name is shown as
                                        // the tournament. Every other outcome shows its type name.
                                        outcome.categoryName
                                    } else {
                                        outcome.typeName
                                    },
                                    eventRef = outcome.eventRef,
                                    isLive = outcome.eventLiveNow ?: false,
                                    categoryRef = outcome.categoryRef,
                                    startTime = outcome.startDate,
                                    indication = outcome.startDate
                                        .parseDateOrNull(
                                            DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                                            language
                                        )
                                        .getRelativeDay(),
                                    runnerNumber = outcome.runnerNumber,
                                    places = if (leg?.options?.combinationRef == "STANDOUT_FORECAST" ||
                                        leg?.options?.combinationRef == "STANDOUT_TRICAST"
                                    ) {
                                        // For standout forecasts and tricasts, places lists this
                                        // outcome's position in every line combination that
                                        // contains it, in combination order. For example, an
                                        // outcome found at positions "1", "2" and "3" across three
                                        // combinations gives [1, 2, 3]. Positions that are missing
                                        // or not numeric are skipped.
                                        leg?.lineCombinations?.mapNotNull {
                                            @Suppress("detekt.MagicNumber")
                                            it.outcomes?.find { it?.id == outcome.id }?.position?.toIntOrNull()
                                        }
                                    } else {
                                        // Other combination types get null here rather than an
                                        // empty list. A standout bet whose combinations never
                                        // contain the outcome still gets an empty list, so the two
                                        // cases stay apart.
                                        null
                                    },
                                    categoryName = outcome.categoryName,
                                    resultLockAvailLeg = outcome.accaLockInfo?.resultLockAvail ?: false,
                                    resultLocked = outcome.accaLockInfo?.resultLocked ?: false
                                )
                            } ?: emptyList(),
                            combinationRef = leg?.options?.combinationRef,
                            isBetLocked = leg?.accaLockInfo?.resultLocked ?: false
                        )
                    } ?: emptyList(),
                    pollPeriod = if (myBets.actions?.firstOrNull()?.actionTypeRef == "BET_RETRIEVE") {
                        // A poll period is kept only when the bet's first action is BET_RETRIEVE.
                        // In every other case, including a missing period, the value is -1.
                        myBets.pollPeriod ?: -1
                    } else {
                        -1
                    },
                    autoCashout = myBets.autoCashout?.let { autoCashout ->
                        AutoCashout2(
                            autoCashoutLimit = autoCashout.claimWinLimit,
                            status = autoCashout.status
                        )
                    },
                    accaBoostInfo = accaBoostMapper.map(myBets.bonus, myBets.tokenStake),
                    status = when {
                        // The checks run in order, so any positive winnings mark the bet WON even
                        // when refunds are also present.
                        myBets.winnings.parseAmount() > 0.0 -> BetStatus2.WON
                        // VOID needs positive refunds that do not exceed the stake field as sent.
                        // For example, stake 10 with refunds 10 is VOID, while stake 10 with
                        // refunds 12 falls through to LOSS. This compares against the raw stake,
                        // not the stake multiplied by lines that is shown above.
                        myBets.refunds.parseAmount() > 0.0 && myBets
                            .refunds.parseAmount() <= myBets
                            .stake.parseAmount() -> BetStatus2.VOID

                        else -> BetStatus2.LOSS
                    },
                    cashoutHistoryModelWrapper = myBets.betActionHistory.buildCashoutSummary(),
                    qualifiedCampaigns = myBets.qualifiedCampaigns
                        ?.mapNotNull { it.promotionalMessage?.takeIf { it.isNotEmpty() } }
                        ?: emptyList(),
                    collectStatus = data.collectStatus?.toCollectionStatus(),
                    lines = myBets.lines ?: 1,
                    partialCashoutAvailable = myBets.cashout?.partialCashoutAvailable ?: true,
                    resultLockAvail = myBets.accaLockInfo?.resultLockAvail ?: false,
                    resultLockQualified = myBets.accaLockInfo?.resultLockQualified ?: false
                )
            } ?: emptyList(),
            qualifiedCampaigns = data?.qualifiedCampaigns
                ?.mapNotNull { it.promotionalMessage?.takeIf { it.isNotEmpty() } }
                ?: emptyList(),
            settlementStatus = data?.settlementStatus?.toBetStatus(),
            totalWinnings = data?.potentialPayoutBetSlipValues?.totalWinnings.parseAmount().formatTwoDecimals(),
            tax = data?.potentialPayoutBetSlipValues?.tax.parseAmount().formatTwoDecimals(),
            totalReturns = data?.potentialPayoutBetSlipValues?.returns.parseAmount().formatTwoDecimals()
        )
    }

    /**
     * The error's documentRef is split on "." into bet ref, leg ref and outcome ref, so "a.L1.O7"
     * gives bet "a", leg "L1" and outcome "O7". Any missing part becomes "". Prices are copied
     * from the response outcome whose id equals the outcome ref, or left empty when there is none.
     */
    private fun BetSlipApiResponse.toBetError(apiError: ApiError): BetError {
        // A null documentRef leaves refParts null, so all three refs become empty. Parts after the
        // third are ignored.
        val refParts = apiError.documentRef?.split(".")
        // The outcome ref is kept in a local because it is used twice: it is stored on the error
        // and it selects the response outcome whose prices are copied.
        val outcomeRef = refParts?.getOrNull(2) ?: ""
        // The BetSlipPriceModel objects built here are new instances. LINE_CHANGE handling in
        // applyErrors reads its handicap values from them, not from the slip's own outcome prices.
        return BetError(
            errorId = apiError.id ?: "",
            betRef = refParts?.getOrNull(0) ?: "",
            legRef = refParts?.getOrNull(1) ?: "",
            outcomeRef = outcomeRef,
            prices = this.data?.outcomes?.find {
                // Only the first outcome with an equal id is used. Its prices are copied field by
                // field, with the same null defaults that toBetSlipModel uses.
                it.id == outcomeRef
            }?.prices?.map { apiPrice ->
                BetSlipPriceModel(
                    american = apiPrice.american ?: "",
                    decimal = apiPrice.decimal ?: "",
                    denominator = apiPrice.denominator ?: 0,
                    handicapSortRef = apiPrice.handicapSortRef ?: "",
                    handicapHigh = apiPrice.handicapHigh ?: "",
                    handicapLow = apiPrice.handicapLow ?: "",
                    numerator = apiPrice.numerator ?: 0,
                    priceTypeRef = apiPrice.priceTypeRef ?: "",
                    winPlaceRef = apiPrice.winPlaceRef ?: ""
                )
            } ?: emptyList()
        )
    }

    /**
     * An access-denied check runs before the null checks. With a null response, the safe call
     * yields null, the comparison with true fails, and control falls through to the null check.
     * Returns for a missing response or missing data skip error handling entirely. Only a response
     * with data is fully mapped and then passed through applyErrors.
     */
    @Suppress("detekt.CyclomaticComplexMethod", "detekt.LongMethod")
    fun toBetSlipModel(
        betSlipApiResponse: BetSlipApiResponse?,
        selections: List<EventOutcome>? = null
    ): BetSlipModel {
        // This check matches on the error's type field. All later error handling matches on the id
        // field instead, through extractErrors and toBetError.
        if (betSlipApiResponse?.error?.any {
            // Any one access-denied error is enough. Every other error in the same response is
            // dropped, because the method returns before applyErrors runs.
            it.type == BetErrorType.Code.ACCESS_DENIED.code
        } == true
        ) {
            // The errors list must be mutable because applyErrors appends to betSlip.errors. This
            // result carries only the FAILED status and one error with empty refs and no prices.
            return BetSlipModel(
                status = BetStatus5.FAILED.status,
                errors = mutableListOf(
                    BetError(
                        errorId = BetErrorType.Code.ACCESS_DENIED.code,
                        betRef = "",
                        legRef = "",
                        outcomeRef = "",
                        prices = emptyList()
                    )
                )
            )
        }

        if (betSlipApiResponse == null) {
            // A null response yields a default BetSlipModel with no error list filled in.
            return BetSlipModel()
        }
        // A response that has errors but no data also returns the default model. Those errors are
        // not applied.
        val data = betSlipApiResponse.data ?: return BetSlipModel()

        // Inside with, this is the response data, so each this.x below reads a field of data and
        // not of the mapper.
        return with(data) {
            // Each mapping above calls the BetSlipPriceModel constructor. The prices under legs,
            // offer legs and the top-level outcomes are therefore separate objects, and the flags
            // that applyErrors sets show up only on the top-level outcomes.
            applyErrors(
                betSlip = BetSlipModel(
                    betId = this.id ?: "",
                    legs = this.legs?.map { leg ->
                        LegModel(
                            documentId = leg.documentId ?: "",
                            options = leg.options?.let { options ->
                                LegOptionsModel(
                                    banker = options.banker == true,
                                    inMultiples = options.inMultiples == true,
                                    prices = options.prices?.map { apiPrice ->
                                        BetSlipPriceModel(
                                            american = apiPrice.american ?: "",
                                            decimal = apiPrice.decimal ?: "",
                                            denominator = apiPrice.denominator ?: 0,
                                            handicapSortRef = apiPrice.handicapSortRef ?: "",
                                            handicapHigh = apiPrice.handicapHigh ?: "",
                                            handicapLow = apiPrice.handicapLow ?: "",
                                            numerator = apiPrice.numerator ?: 0,
                                            priceTypeRef = apiPrice.priceTypeRef ?: "",
                                            winPlaceRef = apiPrice.winPlaceRef ?: ""
                                        )
                                    } ?: emptyList(),
                                    winPlace = options.winPlace ?: "",
                                    combinationRef = options.combinationRef ?: ""
                                )
                            } ?: LegOptionsModel(),
                            optionsAvailable = leg.optionsAvailable?.let { opts ->
                                LegOptionsAvailableModel(
                                    inMultiples = opts.inMultiples == true,
                                    winPlaceOptions = opts.winPlaceOptions?.firstOrNull() ?: "",
                                    bonusOption = opts.bonusOptions?.contains("WINNINGS_PERCENTAGE_MULTIPLIER") == true
                                )
                            } ?: LegOptionsAvailableModel(),
                            outcomes = leg.outcomes?.map { outcome ->
                                OutcomeModel(
                                    categoryName = outcome.categoryName ?: "",
                                    categoryRef = outcome.categoryRef ?: "",
                                    className = outcome.className ?: "",
                                    classRef = outcome.classRef ?: "",
                                    eventName = outcome.eventName ?: "",
                                    eventRef = outcome.eventRef ?: "",
                                    id = outcome.id ?: "",
                                    isActive = outcome.isActive == true,
                                    marketName = outcome.marketName ?: "",
                                    marketRef = outcome.marketRef ?: "",
                                    maxAccumulator = outcome.maxAccumulator ?: 0,
                                    minAccumulator = outcome.minAccumulator ?: 0,
                                    name = outcome.name ?: "",
                                    typeName = outcome.typeName ?: "",
                                    typeRef = outcome.typeRef ?: "",
                                    outcomeRef = outcome.outcomeRef ?: "",
                                    teamSide = outcome.meaningCode?.toHomeAwaySide() ?: Venue.UNKNOWN,
                                    prices = outcome.prices?.map { apiPrice ->
                                        BetSlipPriceModel(
                                            american = apiPrice.american ?: "",
                                            decimal = apiPrice.decimal ?: "",
                                            denominator = apiPrice.denominator ?: 0,
                                            handicapSortRef = apiPrice.handicapSortRef ?: "",
                                            handicapHigh = apiPrice.handicapHigh ?: "",
                                            handicapLow = apiPrice.handicapLow ?: "",
                                            numerator = apiPrice.numerator ?: 0,
                                            priceTypeRef = apiPrice.priceTypeRef ?: "",
                                            winPlaceRef = apiPrice.winPlaceRef ?: ""
                                        )
                                    } ?: emptyList(),
                                    // OutcomeModel keeps no combined name: outcomeName = outcome.name.combine(outcome.prices),
                                    runnerNumber = outcome.runnerNumber,
                                    places = outcome.places,
                                    startDate = outcome.startDate
                                )
                            } ?: emptyList(),
                            originalDocumentRef = leg.originalDocumentRef ?: ""
                        )
                    } ?: emptyList(),
                    singleBets = toBetModels(this.bets, single = true),
                    multipleBets = toBetModels(this.bets, multiples = true),
                    offerBets = toBetModels(this.offerBets),
                    offerLegs = this.offerLegs?.map { leg ->
                        LegModel(
                            documentId = leg.documentId ?: "",
                            options = leg.options?.let { options ->
                                LegOptionsModel(
                                    banker = options.banker == true,
                                    inMultiples = options.inMultiples == true,
                                    prices = options.prices?.map { apiPrice ->
                                        BetSlipPriceModel(
                                            american = apiPrice.american ?: "",
                                            decimal = apiPrice.decimal ?: "",
                                            denominator = apiPrice.denominator ?: 0,
                                            handicapSortRef = apiPrice.handicapSortRef ?: "",
                                            handicapHigh = apiPrice.handicapHigh ?: "",
                                            handicapLow = apiPrice.handicapLow ?: "",
                                            numerator = apiPrice.numerator ?: 0,
                                            priceTypeRef = apiPrice.priceTypeRef ?: "",
                                            winPlaceRef = apiPrice.winPlaceRef ?: ""
                                        )
                                    } ?: emptyList(),
                                    winPlace = options.winPlace ?: "",
                                    combinationRef = options.combinationRef ?: ""
                                )
                            } ?: LegOptionsModel(),
                            optionsAvailable = leg.optionsAvailable?.let { opts ->
                                LegOptionsAvailableModel(
                                    inMultiples = opts.inMultiples == true,
                                    winPlaceOptions = opts.winPlaceOptions?.firstOrNull() ?: "",
                                    bonusOption = opts.bonusOptions?.contains("WINNINGS_PERCENTAGE_MULTIPLIER") == true
                                )
                            } ?: LegOptionsAvailableModel(),
                            outcomes = leg.outcomes?.map { outcome ->
                                OutcomeModel(
                                    categoryName = outcome.categoryName ?: "",
                                    categoryRef = outcome.categoryRef ?: "",
                                    className = outcome.className ?: "",
                                    classRef = outcome.classRef ?: "",
                                    eventName = outcome.eventName ?: "",
                                    eventRef = outcome.eventRef ?: "",
                                    id = outcome.id ?: "",
                                    isActive = outcome.isActive == true,
                                    marketName = outcome.marketName ?: "",
                                    marketRef = outcome.marketRef ?: "",
                                    maxAccumulator = outcome.maxAccumulator ?: 0,
                                    minAccumulator = outcome.minAccumulator ?: 0,
                                    name = outcome.name ?: "",
                                    typeName = outcome.typeName ?: "",
                                    typeRef = outcome.typeRef ?: "",
                                    outcomeRef = outcome.outcomeRef ?: "",
                                    teamSide = outcome.meaningCode?.toHomeAwaySide() ?: Venue.UNKNOWN,
                                    prices = outcome.prices?.map { apiPrice ->
                                        BetSlipPriceModel(
                                            american = apiPrice.american ?: "",
                                            decimal = apiPrice.decimal ?: "",
                                            denominator = apiPrice.denominator ?: 0,
                                            handicapSortRef = apiPrice.handicapSortRef ?: "",
                                            handicapHigh = apiPrice.handicapHigh ?: "",
                                            handicapLow = apiPrice.handicapLow ?: "",
                                            numerator = apiPrice.numerator ?: 0,
                                            priceTypeRef = apiPrice.priceTypeRef ?: "",
                                            winPlaceRef = apiPrice.winPlaceRef ?: ""
                                        )
                                    } ?: emptyList(),
                                    // OutcomeModel keeps no combined name: outcomeName = outcome.name.combine(outcome.prices),
                                    runnerNumber = outcome.runnerNumber,
                                    places = outcome.places,
                                    startDate = outcome.startDate
                                )
                            } ?: emptyList(),
                            originalDocumentRef = leg.originalDocumentRef ?: ""
                        )
                    } ?: emptyList(),
                    outcomes = this.outcomes?.map { outcome ->
                        OutcomeModel(
                            categoryName = outcome.categoryName ?: "",
                            categoryRef = outcome.categoryRef ?: "",
                            className = outcome.className ?: "",
                            classRef = outcome.classRef ?: "",
                            eventName = outcome.eventName ?: "",
                            eventRef = outcome.eventRef ?: "",
                            id = outcome.id ?: "",
                            isActive = outcome.isActive == true,
                            marketName = outcome.marketName ?: "",
                            marketRef = outcome.marketRef ?: "",
                            maxAccumulator = outcome.maxAccumulator ?: 0,
                            minAccumulator = outcome.minAccumulator ?: 0,
                            name = outcome.name ?: "",
                            typeName = outcome.typeName ?: "",
                            typeRef = outcome.typeRef ?: "",
                            outcomeRef = outcome.outcomeRef ?: "",
                            teamSide = outcome.meaningCode?.toHomeAwaySide() ?: Venue.UNKNOWN,
                            prices = outcome.prices?.map { apiPrice ->
                                BetSlipPriceModel(
                                    american = apiPrice.american ?: "",
                                    decimal = apiPrice.decimal ?: "",
                                    denominator = apiPrice.denominator ?: 0,
                                    handicapSortRef = apiPrice.handicapSortRef ?: "",
                                    handicapHigh = apiPrice.handicapHigh ?: "",
                                    handicapLow = apiPrice.handicapLow ?: "",
                                    numerator = apiPrice.numerator ?: 0,
                                    priceTypeRef = apiPrice.priceTypeRef ?: "",
                                    winPlaceRef = apiPrice.winPlaceRef ?: ""
                                )
                            } ?: emptyList(),
                            // OutcomeModel keeps no combined name: outcomeName = outcome.name.combine(outcome.prices),
                            runnerNumber = outcome.runnerNumber,
                            places = outcome.places,
                            startDate = outcome.startDate
                        )
                    } ?: emptyList(),
                    status = this.status ?: "",
                    bonuses = this.bonuses?.map { bonus ->
                        BonusModel(
                            limit = bonus.limit?.let { limit ->
                                LimitModel(
                                    maxPercentageValue = limit.maxPercentageValue ?: "",
                                    minPercentageValue = limit.minPercentageValue ?: "",
                                    maximumLegs = limit.maximumLegs ?: "",
                                    minimumLegs = limit.minimumLegs ?: "",
                                    maximumAmount = limit.maximumAmount ?: 0,
                                    minimumLegPrice = PriceModel(
                                        limit.minimumLegPrice?.decimal ?: "",
                                        limit.minimumLegPrice?.numerator ?: 0,
                                        limit.minimumLegPrice?.denominator ?: 0
                                    )
                                )
                            } ?: LimitModel(),
                            type = bonus.type ?: "",
                            value = bonus.value ?: 0.0
                        )
                    } ?: emptyList(),
                    nonCombinableLegGroups = this.nonCombinableLegGroups.toString(),
                    pollPeriod = this.pollPeriod ?: 0,
                    offerExpiryPeriod = this.offerExpiryPeriod ?: 0,
                    freeBetTokens = this.freebetTokens?.map { tokenRef ->
                        FreeBetToken(
                            id = tokenRef.id ?: "",
                            text = (
                                if (tokenRef.text?.contains("ΔΩΡΟ") == true) {
                                    // When the text contains the marker ΔΩΡΟ, only the part after
                                    // the first "-" is kept, so "ΔΩΡΟ-Football" becomes
                                    // "Football". Text with the marker but no "-" is kept whole,
                                    // because substringAfter returns the full string when the
                                    // delimiter is missing.
                                    tokenRef.text?.substringAfter("-")
                                } else {
                                    // Other texts are kept as they are, and a null text becomes ""
                                    // through the elvis operator below.
                                    tokenRef.text
                                }
                                ) ?: "",
                            value = tokenRef.value ?: "",
                            includeValueInPayout = tokenRef.includeValueInPayout ?: false
                        )
                    } ?: emptyList(),
                    potentialPayoutValues = PotentialPayout(
                        totalWinnings = this.potentialPayoutBetSlipValues?.totalWinnings ?: "",
                        netReturns = this.potentialPayoutBetSlipValues?.returns ?: "",
                        tax = this.potentialPayoutBetSlipValues?.tax ?: ""
                    ),
                    barcode = this.barcode ?: "",
                    stake = this.stake ?: "",
                    qualifiedCampaigns = this.qualifiedCampaigns
                        ?.mapNotNull { it.promotionalMessage?.takeIf { it.isNotEmpty() } }
                        ?: emptyList(),
                    accaBoostQualifiedCampaigns = collectCampaignNames(this.bets)
                ),
                apiResponse = betSlipApiResponse,
                selections = selections
            )
        }
    }

    /**
     * Mutates the given slip and returns the same instance. Errors are handled in the order
     * extractErrors returns them. A code that matches none of the branches below is neither
     * flagged nor added to betSlip.errors.
     */
    private fun applyErrors(
        betSlip: BetSlipModel,
        apiResponse: BetSlipApiResponse,
        selections: List<EventOutcome>?
    ): BetSlipModel {
        // Duplicates are removed before any flag is set, so the same error on the same leg is
        // handled once.
        val betErrors = extractErrors(apiResponse)
        // Codes in this group describe the whole slip. They are only added to the error list and
        // leave outcome prices untouched.
        val firstGroupErrors = listOf(
            BetErrorType.Code.ACCOUNT_NOT_ACTIVE.code,
            BetErrorType.Code.BONUS_FREEBET_NOT_ALLOWED.code,
            BetErrorType.Code.EXCEEDED_SPEND_LIMIT.code,
            BetErrorType.Code.LIABILITY_LIMIT.code,
            BetErrorType.Code.STAKE_TOO_HIGH.code,
            BetErrorType.Code.OFFER_TIMED_OUT.code,
            BetErrorType.Code.INSUFFICIENT_FUNDS.code,
            BetErrorType.Code.PAM_INTEGRATION_ERROR.code,
            BetErrorType.Code.CUM_DAILY_PAYOUT_EXCEEDED.code
        )

        // Codes in this group mark the matching outcome as suspended and are also added to the
        // error list.
        val secondGroupErrors = listOf(
            BetErrorType.Code.INVALID_OUTCOME_LEG_SORT.code,
            BetErrorType.Code.BET_INVALID_DATA.code,
            BetErrorType.Code.INVALID_DATA.code,
            BetErrorType.Code.BET_PRICE_NOT_AVAILABLE.code,
            BetErrorType.Code.BET_PRICING_NOT_POSSIBLE.code,
            BetErrorType.Code.BET_UNEXPECTED_ERROR.code,
            BetErrorType.Code.NON_COMBINABLE_OUTCOMES.code
        )

        // A when branch matches only once, so a code that had its own branch above and was also in
        // a group list would be handled by the branch listed first.
        betErrors.forEach { betError ->
            when (betError.errorId) {
                BetErrorType.Code.PRICE_CHANGE.code -> {
                    // The slip's own outcome holds the price that came back in the response.
                    val outcome = betSlip.outcomes?.find { outcome -> outcome.id == betError.outcomeRef }
                    // The caller's selection with the same id supplies the price to compare
                    // against. When selections is null, or has no match, this value is null.
                    val outcomeFromSelection = selections?.find { outcome -> outcome.id == betError.outcomeRef }
                    // Only the first price of each outcome takes part in the comparison.
                    val oldValue = outcome?.prices?.firstOrNull()
                    val newValue = outcomeFromSelection?.prices?.firstOrNull()
                    oldValue?.let {
                        // When no selection price is found, the old decimal is passed as both new
                        // and old, so the direction is resolved from two equal values.
                        oldValue.priceDirection = PriceDirectionResolver.resolve(
                            newPrice = newValue?.decimal ?: oldValue.decimal,
                            oldPrice = oldValue.decimal
                        )
                        // The flag is set whenever the slip outcome has a price, whether or not a
                        // selection price was found.
                        oldValue.priceChanged = true
                    }
                    // The error is listed even when no slip outcome matched the ref.
                    betSlip.errors.add(betError)
                }

                // LINE_CHANGE changes prices and the description only. It is never added to the
                // error list.
                BetErrorType.Code.LINE_CHANGE.code -> {
                    val outcome = betSlip.outcomes?.find { outcome -> outcome.id == betError.outcomeRef }

                    // Nothing is changed when no slip outcome has the error's outcome ref.
                    if (outcome != null) {
                        // Only the first price is updated, and an outcome with no prices still
                        // gets its description rewritten below.
                        val oldValue = outcome.prices?.firstOrNull()
                        oldValue?.let {
                            // The handicap comes from the error's copied prices. When that list is
                            // empty, toString on the null result stores the text "null".
                            oldValue.handicapHigh = betError.prices.firstOrNull()?.handicapHigh.toString()
                            oldValue.handicapLow = betError.prices.firstOrNull()?.handicapLow.toString()
                            // The flag is set together with both handicap values, so all three
                            // change at once.
                            oldValue.lineChanged = true
                        }
                        // The description is the outcome name, a space and the high handicap. For
                        // example, name "Over" with handicapHigh "2.5" gives "Over 2.5".
                        outcome.description = "${outcome.name} ${betError.prices.firstOrNull()?.handicapHigh}"
                    }
                }

                // SUSPENDED only sets the flag on the first price of the matching outcome. Nothing
                // is added to the error list.
                BetErrorType.Code.SUSPENDED.code -> {
                    betSlip.outcomes?.find { outcome -> outcome.id == betError.outcomeRef }?.prices?.firstOrNull()?.outcomeSuspended = true
                }

                in firstGroupErrors -> {
                    // The error is recorded without any change to outcomes.
                    betSlip.errors.add(betError)
                }

                in secondGroupErrors -> {
                    // An unmatched outcome ref or an outcome without prices skips the flag, but
                    // the error is still added on the next line.
                    betSlip.outcomes?.find { outcome -> outcome.id == betError.outcomeRef }?.prices?.firstOrNull()?.outcomeSuspended = true
                    betSlip.errors.add(betError)
                }
            }
        }

        // The caller receives the same object it passed in, now holding the added errors and
        // changed prices.
        return betSlip
    }

    /**
     * Reduces a response to the payout value of its first bet, whether the payout changed, and a
     * coarse selection status.
     */
    fun toBetSlipState(
        betSlipApiResponse: BetSlipApiResponse?,
        currentDecimalValue: String,
        fromLiveServer: Boolean = false
    ): BetSlipMatchAccaModel {
        if (betSlipApiResponse == null) {
            // A null response gives a default model, whatever currentDecimalValue and
            // fromLiveServer are.
            return BetSlipMatchAccaModel()
        }

        // toBetModels is called with no filter here, so the first bet in response order is used,
        // single or multiple. When there are no bets, or the data is missing, the value is "0.00".
        val decimalValue = toBetModels(betSlipApiResponse.data?.bets).firstOrNull()?.potentialPayoutValue ?: "0.00"
        // The change check compares the two strings and runs only for live-server responses. Any
        // other response reports no change, even when the values differ.
        val priceChanged = fromLiveServer && currentDecimalValue != decimalValue

        val errors = betSlipApiResponse.error
        val selectionStatus = when {
            // A null or empty error list counts as CLEAN.
            errors.isNullOrEmpty() -> SelectionStatus.CLEAN
            // EVENT_STARTED is matched on the error id and wins over any other errors present.
            // Every other non-empty list maps to NON_COMBINABLE.
            errors.any { it.id == BetErrorType.Code.EVENT_STARTED.code } -> SelectionStatus.EVENT_STARTED
            else -> SelectionStatus.NON_COMBINABLE
        }

        // The arguments are positional, so their order must match the constructor's parameters.
        return BetSlipMatchAccaModel(decimalValue, selectionStatus, priceChanged)
    }

    /**
     * With single set, only SGL bets are kept, and with multiples set, only the others. single is
     * checked first, so it wins if both are true. With neither set, every bet is kept. The
     * sequence is lazy until toList.
     */
    private fun toBetModels(
        bets: List<Bet>?,
        single: Boolean = false,
        multiples: Boolean = false
    ): List<BetModel> = bets?.asSequence()
        ?.filter { bet ->
            when {
                // A null betTypeRef never equals "SGL", so such a bet is excluded here and counted
                // among the multiples.
                single -> bet.betTypeRef == "SGL"
                multiples -> bet.betTypeRef != "SGL"
                else -> true
            }
        }
        ?.map { bet ->
            BetModel(
                documentId = bet.documentId ?: "",
                betTypeRef = bet.betTypeRef ?: "",
                originalDocumentRef = bet.originalDocumentRef ?: "",
                text = (bet.text ?: "").toBetTypeLabel(
                    domainResources = domainResources,
                    betTypeRef = bet.betTypeRef ?: ""
                ),
                status = bet.status ?: "",
                lines = bet.lines ?: 0,
                legRefs = bet.legRefs ?: emptyList(),
                potentialPayoutType = bet.potentialPayout?.firstOrNull()?.type ?: "",
                potentialPayoutValue = bet.potentialPayout?.firstOrNull()?.value.normalizeDecimal(),
                stake = bet.stake ?: "",
                tokenStake = bet.tokenStake ?: "",
                netStake = bet.netStake ?: "",
                decimal = (bet.potentialPrice?.decimal ?: bet.potentialPayout?.firstOrNull()?.value).normalizeDecimal(),
                freebetTokenRefs = bet.freebetTokenRefs ?: emptyList(),
                accaBoostPotentialReturnValue = bet.potentialPayout?.find {
                    // This is the value of the payout entry whose type is
                    // WINNINGS_PERCENTAGE_MULTIPLIER, parsed as an amount. When there is no such
                    // entry, it is 0.0.
                    it.type == "WINNINGS_PERCENTAGE_MULTIPLIER"
                }?.value?.parseAmount() ?: 0.0,
                accaBoostMonetaryValueReceipt = bet.bonus?.monetaryValue ?: "",
                accaBoostPercentageReceipt = bet.bonus?.percentage ?: "",
                maximumPayout = bet.maximumPayout ?: "",
                resultLockAvailable = bet.accaLockInfo?.resultLockAvail ?: false,
                resultLockQualified = bet.accaLockInfo?.resultLockQualified ?: false
            )
        }
        ?.toList()
        ?: emptyList()

    // collects campaign names only when no bet of the slip is staked with tokens
    private fun collectCampaignNames(bets: List<Bet>?): List<String> {
        // A null bet list gives no names.
        if (bets == null) return emptyList()
        // A token stake that is missing or not numeric counts as 0.0. For example, tokenStake
        // values "0.00" and null both count as unstaked, while "5" stops the collection.
        val notStakedWithTokens = bets.none { bet ->
            (bet.tokenStake?.toDoubleOrNull() ?: 0.0) > 0.0
        }
        // An empty bet list passes this check and yields an empty list from mapNotNull below.
        return if (notStakedWithTokens) {
            // Bets without a bonus, campaign info or promo message are skipped, and the names keep
            // bet order.
            bets.mapNotNull { it.bonus?.campaignInfo?.promoMessage }
        } else {
            emptyList()
        }
    }

    /**
     * Any success maps to LinkResult.Success without looking at the scanned payload.
     */
    fun mapScanResponse(response: ApiResult<ScannedBetSlipApiResponse>): ApiResult2<LinkResult> = when (response) {
        is ApiResult.Success -> ApiResult2.Success(LinkResult.Success)
        is ApiResult.Failure -> if (response.error?.code == 422) {
            // A failure with code 422 is reported as a success, with the slip counted as already
            // linked.
            ApiResult2.Success(LinkResult.AlreadyLinked)
        } else {
            // Every other failure, including one whose error is null, becomes a plain
            // ApiResult2.Error.
            ApiResult2.Error()
        }
    }
}
