/*
 * Builds bet-service requests for a bet slip, sends them through the bet repository and turns each
 * `ApiResult` into an `ApiResult2` with the mapper. The latest slip the service returned is held
 * in `lastResponse`. The build and fetch calls write it; placement, serialization, offers and
 * taxation read it back. So one of `createBetSlip`, `fetchBetSlip` or `fetchBetSlipById` has to
 * run first. Until then the readers send null legs and bets, or return a bare `Error`. Taxation
 * goes through its own repository and mapper, but it is built from the same stored slip.
 */
package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.BetSlipPrice
import gr.dorberen.network_service.model.betslip.Leg
import gr.dorberen.network_service.model.betslip.LegOptions
import gr.dorberen.network_service.model.betslip.LegOptionsAvailable
import gr.dorberen.network_service.model.betslip.LineCombination
import gr.dorberen.network_service.model.betslip.Outcome
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.network_service.model.betslip.reusable.Options
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.reusable.Handicap
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel

/**
 * One instance keeps one slip state, so every call on it reads and writes the same `lastResponse`.
 */
internal class BetSlipUseCaseImpl(
    private val repo: BetSlipApi,
    private val mapper: BetSlipMapper2,
    private val taxRepo: PotentialPayoutsApi2,
    private val taxMapper: BetSlipTaxationMapper,
    private val moshi: Moshi
) : BetSlipService {

    /**
     * Null until a build or fetch stores a slip. Success and error slips are stored alike, so this
     * can hold a slip that reports errors.
     */
    private var lastResponse: BetSlipApiResponse? = null

    /**
     * `outcomes` maps a bet's document id to its stake, and `freeBets` maps a bet's document id to
     * one free-bet token ref. Legs and bets come from the stored slip, so with nothing stored the
     * request carries null legs and null bets.
     */
    override suspend fun placeBetSlip(
        outcomes: Map<String, String>,
        freeBets: Map<String, String>,
        bankerOutcomeIds: List<List<String>>,
        priceBehaviourChanges: String
    ): ApiResult2<BetSlipModel> {
        val lastResponseData = lastResponse?.data
        // Legs are resent with the banker flag worked out again and each price copied with its
        // first two constructor values set to null. List equality keeps order: banker ids
        // `["a","b"]` match a leg with outcome ids `["a","b"]` but not one with `["b","a"]`.
        val legCopies =
            lastResponseData?.filteredLegs?.map { leg ->
                val options = leg.options?.let { options ->
                    // A leg is a banker when its outcome ids equal one of the banker id lists
                    val isBanker = bankerOutcomeIds.isNotEmpty() && bankerOutcomeIds.any { ids ->
                        ids == (leg.outcomes?.map { it.id } ?: emptyList<String?>())
                    }
                    options.copy(
                        banker = isBanker,
                        prices = options.prices?.map { it.copy(null, null) }
                    )
                }
                leg.copy(options = options)
            }
        // Only bets that have a stake entry are sent, so a stored bet missing from `outcomes` is
        // left out of the placement. A `BLDR` type goes as `SGL`, and other types are kept.
        val betCopies = lastResponseData?.bets
            ?.filter { outcomes.containsKey(it.documentId) }
            ?.map {
                Bet(
                    documentId = it.documentId,
                    betTypeRef = it.betTypeRef.takeIf { betType -> betType != "BLDR" } ?: "SGL",
                    lines = it.lines,
                    legRefs = it.legRefs,
                    options = Options("WIN", priceBehaviourChanges),
                    stake = outcomes[it.documentId],
                    stakeType = "SPL",
                    freebetTokenRefs = freeBets[it.documentId]?.let { tokenRef -> listOf(tokenRef) }.orEmpty(),
                )
            }
        // Placement does not update `lastResponse`. On failure the error slip may be null, and the
        // mapper gets it as it is.
        return when (val result = repo.placeBet(BetSlipApiRequest(legCopies, betCopies))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toBetSlipModel(result.value))
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError))),
            )
        }
    }

    /**
     * `betSlip` is JSON for a whole `BetSlipApiResponse`, but only its filtered legs are sent on,
     * so the service rebuilds the bets. Malformed JSON is not caught here.
     */
    override suspend fun fetchBetSlip(
        betSlip: String
    ): ApiResult2<BetSlipModel> {
        // Moshi returns null for the JSON literal `null`, and the request then carries null legs.
        val apiResponse: BetSlipApiResponse? = moshi.adapter(BetSlipApiResponse::class.java)
            .fromJson(betSlip)
        val legs = apiResponse?.data?.filteredLegs
        return when (val result = repo.betBuild(BetSlipApiRequest(legs, null))) {
            is ApiResult.Success -> {
                lastResponse = result.value
                ApiResult2.Success(mapper.toBetSlipModel(result.value, null))
            }
            is ApiResult.Failure -> {
                // The error slip is only kept when it reports errors and none of them is an access denial
                val noAccessDeniedError =
                    result.error?.errorModel?.betSlipError?.error?.none { it.type == BetErrorType.Code.ACCESS_DENIED.code } ?: false
                // `none` is true on an empty list, so an error slip with an empty error list is
                // stored. A null list gives false and is not stored. So does a list with
                // `ACCESS_DENIED`, which leaves the earlier slip in place.
                if (noAccessDeniedError) {
                    lastResponse = result.error?.errorModel?.betSlipError
                }
                ApiResult2.Error(
                    ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError, null))),
                )
            }
        }
    }

    /**
     * Unlike the build paths, any failure overwrites the stored slip.
     */
    override suspend fun fetchBetSlipById(
        betslipId: String
    ): ApiResult2<BetSlipModel> {
        return when (val result = repo.retrieveSlip(betslipId)) {
            is ApiResult.Success -> {
                lastResponse = result.value
                ApiResult2.Success(mapper.toBetSlipModel(result.value))
            }
            is ApiResult.Failure -> {
                // When the error model or its slip is null, this clears `lastResponse`, and the
                // taxation calls then return `Error` until another slip is stored.
                lastResponse = result.error?.errorModel?.betSlipError
                ApiResult2.Error(
                    ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError))),
                )
            }
        }
    }

    /**
     * Each key is a leg number and each value holds that leg's outcomes. Key 3 becomes leg
     * `"LEG3"`. The lambda always returns a `Leg`, so every entry gives one leg.
     */
    override suspend fun createBetSlip(
        outcomes: Map<Int, List<EventOutcome>>
    ): ApiResult2<BetSlipModel> {
        val legs = outcomes.mapNotNull { (legNumber, eventOutcomes) ->
            val firstOutcome = eventOutcomes.firstOrNull()
            // The price comes only from the first outcome's first price. An empty outcome list
            // sends a price with null numerator and denominator.
            val price: Price? = firstOutcome?.prices?.firstOrNull()
            val betType = eventOutcomes.resolveBetType()

            // The bet service's leg options (LegOptions) carry no builder flag, so this is not
            // sent with the leg; the request's exotics flag below is reckoned the same way.
            val isBetSlipBuilder = BetTypeCatalog.betTypes.contains(betType)

            Leg(
                "LEG$legNumber",
                LegOptions(
                    banker = eventOutcomes.firstOrNull()?.banker,
                    prices = listOf(
                        BetSlipPrice(
                            winPlaceRef = "WIN",
                            priceTypeRef = "LP",
                            numerator = price?.numerator,
                            denominator = price?.denominator
                        )
                    ),
                    winPlace = "WIN",
                    handicaps = eventOutcomes.map {
                        // Every handicap in the leg takes the first outcome's price fields, and
                        // only the outcome id changes. Empty strings are sent as null.
                        Handicap(
                            it.id,
                            price?.handicapSortRef?.takeIf { it.isNotEmpty() },
                            price?.handicapHigh?.takeIf { it.isNotEmpty() },
                            price?.handicapLow?.takeIf { it.isNotEmpty() }
                        )
                    },
                    combinationRef = betType
                ),
                LegOptionsAvailable(
                    inMultiples = eventOutcomes.firstOrNull()?.inMultiples,
                    winPlaceOptions = listOf("WIN")
                ),
                outcomes = eventOutcomes.map {
                    // Places that do not parse as integers are dropped, so `["1","x","3"]` becomes
                    // `[1,3]`.
                    Outcome(
                        typeRef = it.id,
                        places = it.places?.mapNotNull { place -> place.toIntOrNull() }
                    )
                }
            )
        }

        // True when any leg's combination ref is one of the catalog's bet types. Exotic combos are
        // then asked for on the whole request.
        val isBetSlipBuilder = legs.isNotEmpty() && legs.any { BetTypeCatalog.betTypes.contains(it.options?.combinationRef) }

        return when (val result = repo.betBuild(
            BetSlipApiRequest(legs, null),
            includeFixedOddsExoticsCombos = isBetSlipBuilder
        )) {
            is ApiResult.Success -> {
                lastResponse = result.value
                // The mapper gets the outcomes of all legs flattened in the map's iteration order.
                ApiResult2.Success(mapper.toBetSlipModel(result.value, outcomes.values.flatten()))
            }
            is ApiResult.Failure -> {
                // The error slip is only kept when it reports errors and none of them is an access denial
                val noAccessDeniedError =
                    result.error?.errorModel?.betSlipError?.error?.none { it.type == BetErrorType.Code.ACCESS_DENIED.code } ?: false
                // The same rule as in `fetchBetSlip`: only an error list with no access-denied
                // entry replaces the stored slip.
                if (noAccessDeniedError) {
                    lastResponse = result.error?.errorModel?.betSlipError
                }
                ApiResult2.Error(
                    ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError, outcomes.values.flatten()))),
                )
            }
        }
    }

    /**
     * Parses without storing anything. A null string gives an empty `BetSlipModel`, and a JSON
     * `null` passes a null response to the mapper.
     */
    override fun parseBetSlip(
        betSlipAsString: String?
    ): BetSlipModel {
        return betSlipAsString?.let {
            mapper.toBetSlipModel(moshi.adapter(BetSlipApiResponse::class.java).fromJson(it))
        } ?: BetSlipModel()
    }

    /**
     * Returns null when no slip is stored. The stakes and types are written into the stored bet
     * objects themselves. Later placement, offer and taxation calls therefore see them too.
     */
    override fun serializeOutcomes(
        outcomes: Map<String, String>
    ): String? {
        return lastResponse?.let { response ->
            moshi.adapter(BetSlipApiResponse::class.java)
                .apply {
                    // The `apply` block is there only for these writes, made before `toJson`
                    // serializes the same response.
                    response.data?.bets?.forEach {
                        // A bet missing from `outcomes` keeps its earlier stake, but its `BLDR`
                        // type is still rewritten to `SGL`.
                        if (outcomes.containsKey(it.documentId)) {
                            it.stake = outcomes[it.documentId]
                        }
                        it.betTypeRef = it.betTypeRef.takeIf { betType -> betType != "BLDR" } ?: "SGL"
                    }
                }
                .toJson(response)
        }
    }

    /**
     * `castOutcomes` maps each outcome type ref to its chosen places. All of them go into one leg,
     * `LEG1`, under the given combination ref. The result is that leg's line combinations, empty
     * when the response has none. Stored state is not touched.
     */
    override suspend fun getLineCombinations(
        castOutcomes: Map<String, List<Int>>,
        combinationRef: String?
    ): ApiResult2<List<LineCombination>> {
        val castOutcomeApiRequest = listOf(
            Leg(
                "LEG1",
                outcomes = castOutcomes.map {
                    Outcome(
                        typeRef = it.key,
                        places = it.value
                    )
                },
                options = LegOptions(
                    banker = false,
                    prices = listOf(
                        BetSlipPrice(
                            priceTypeRef = "LP",
                            winPlaceRef = "WIN"
                        )
                    ),
                    combinationRef = combinationRef,
                    winPlace = "WIN"
                ),
            )
        )
        // Exotic combos are always asked for here, whatever `combinationRef` is.
        return when (val result =
            repo.betBuild(BetSlipApiRequest(castOutcomeApiRequest, null), includeFixedOddsExoticsCombos = true)) {
            is ApiResult.Success -> ApiResult2.Success(result.value.data?.legs?.firstOrNull()?.lineCombinations.orEmpty())
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(
                    betSlipMatchAccaResponseModel = BetSlipMatchAccaResponseModel(
                        mapper.toBetSlipState(
                            betSlipApiResponse = result.error?.errorModel?.betSlipError,
                            currentDecimalValue = ""
                        )
                    )
                ),
            )
        }
    }

    /** The slip again as the bet service keeps it under its id, stored for the calls that follow. */
    override suspend fun refreshBetSlip(betslipId: String): ApiResult2<BetSlipModel> = fetchBetSlipById(betslipId)

    /** The slip's details as the bet service keeps them under its id. */
    override suspend fun getBetSlipDetails(betslipId: String): ApiResult2<BetSlipModel> = fetchBetSlipById(betslipId)

    /**
     * Resends the stored filtered legs and bets as they are. Any failure gives an `Error` without
     * a model, and `lastResponse` is not updated.
     */
    override suspend fun rejectOffer(
        betslipId: String
    ): ApiResult2<BetSlipModel> {
        return when (val result = repo.updateBetSlipById(
            betslipId,
            BetSlipApiRequest(
                lastResponse?.data?.filteredLegs,
                lastResponse?.data?.bets),
        )) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toBetSlipModel(result.value))
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    /**
     * Builds the same request as `rejectOffer` but goes through `updateBetSlip`. A failure here
     * carries the mapped error slip.
     */
    override suspend fun acceptOffer(
        betslipId: String
    ): ApiResult2<BetSlipModel> {
        return when (val result = repo.updateBetSlip(
            betslipId,
            BetSlipApiRequest(
                lastResponse?.data?.filteredLegs,
                lastResponse?.data?.bets),
        )) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toBetSlipModel(result.value))
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError))),
            )
        }
    }

    /**
     * All outcomes go into a single `BUILDER_BET_1` leg with combination ref `BUILDER_BET`. Each
     * handicap carries only its outcome id. `fromLiveServer` reaches the mapper only on success,
     * and stored state is not touched.
     */
    override suspend fun convertOutcomes(
        outcomes: List<EventOutcome>,
        currentDecimalValue: String,
        fromLiveServer: Boolean
    ): ApiResult2<BetSlipMatchAccaModel> {
        return when (val result = repo.betBuild(
            BetSlipApiRequest(
                arrayListOf(
                    Leg(
                        documentId = "BUILDER_BET_1",
                        outcomes = outcomes.map { Outcome(typeRef = it.id) },
                        options = LegOptions(
                            combinationRef = "BUILDER_BET",
                            handicaps = outcomes.map { Handicap(outcomeRef = it.id) }
                        ),
                    )
                ),
                null
            )
        )) {
            is ApiResult.Success -> ApiResult2.Success(
                mapper.toBetSlipState(
                    result.value,
                    currentDecimalValue,
                    fromLiveServer
                )
            )
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(
                    betSlipMatchAccaResponseModel = BetSlipMatchAccaResponseModel(
                        mapper.toBetSlipState(
                            result.error?.errorModel?.betSlipError, currentDecimalValue
                        )
                    )
                ),
            )
        }
    }

    /**
     * Fetched with the cashout expansion, as a non-placement request with bonus included.
     * `language` is used only by the summary mapping. A failure is mapped to a `BetSlipModel`, not
     * a summary.
     */
    override suspend fun getBetSlipLocalized(
        betslipId: String,
        language: String,
    ): ApiResult2<SlipDetailsModel> {
        return when (val result = repo.retrieveSlip(
            betslipId,
            expand = "cashout",
            isPlacement = false,
            includeBonus = true
        )) {
            is ApiResult.Success -> ApiResult2.Success(
                mapper.toBetSlipSummary(
                    result.value,
                    language
                )
            )
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(betSlipResponseModel = BetSlipResponseModel(mapper.toBetSlipModel(result.error?.errorModel?.betSlipError))),
            )
        }
    }

    /**
     * Reads the stored slip's `legs`, not its filtered legs. Each bet keeps its own limits and
     * type but takes its stake and payouts from the offer bet that replaces it.
     */
    override suspend fun getTaxation(
        includeNetAmount: Boolean
    ): ApiResult2<TaxationModel> {
        val request = lastResponse?.let { response ->
            val data = response.data
            val legs = data?.legs
            val betResponse = data?.bets?.map {
                // Stake and payouts are taken from the offered bet that replaces this one, if any
                val offerBet = data.offerBets?.find { bet ->
                    bet.originalDocumentRef == it.documentId
                }
                Bet(
                    documentId = it.documentId,
                    betTypeRef = it.betTypeRef,
                    lines = it.lines,
                    legRefs = it.legRefs,
                    potentialPayout = offerBet?.potentialPayout,
                    maximumPayout = offerBet?.maximumPayout,
                    maximumStake = it.maximumStake,
                    minimumStake = it.minimumStake,
                    stake = offerBet?.stake,
                    stakeType = it.stakeType,
                )
            }
            val offeredOutcomes = data?.outcomes
            TaxationApiRequest(
                legs,
                betResponse,
                offeredOutcomes
            )
        }
        // With no stored slip, no request is made and a bare `Error` is returned.
        return if (request != null) {
            when (val result = taxRepo.getTaxation(request)) {
                is ApiResult.Success -> ApiResult2.Success(
                    taxMapper.toTaxationModel(
                        result.value,
                        includeNetAmount
                    )
                )
                is ApiResult.Failure -> ApiResult2.Error()
            }
        } else {
            ApiResult2.Error()
        }
    }

    /**
     * The taxation mapper builds the request from the stored slip and the given stakes. The same
     * no-slip fallback applies.
     */
    override suspend fun calculateTaxation(
        stakes: Map<String, String>,
        tokenStakes: Map<String, String>,
        straightAccumulatorDocId: String,
        accaBoostItem: AccaBoostItem?,
        matchAccaDocIds: List<String>,
        includeNetAmount: Boolean
    ): ApiResult2<TaxationModel> {
        val request = lastResponse?.let {
            taxMapper.buildTaxationRequest(
                betslipApiResponse = it,
                stakes = stakes,
                tokenStakes = tokenStakes,
                straightAccumulatorDocId = straightAccumulatorDocId,
                accaBoostItem = accaBoostItem,
                matchAccaDocIds = matchAccaDocIds,
            )
        }
        return if (request != null) {
            when (val result = taxRepo.getTaxation(request)) {
                is ApiResult.Success -> ApiResult2.Success(
                    taxMapper.toTaxationModel(result.value, includeNetAmount)
                )
                is ApiResult.Failure -> ApiResult2.Error()
            }
        } else {
            ApiResult2.Error()
        }
    }

    /**
     * The raw scan result goes straight to the mapper. Stored state is not touched.
     */
    override suspend fun lookupBarcode(
        barcode: String,
    ) = mapper.mapScanResponse(
        repo.scanBetSlip(barcode)
    )
}
