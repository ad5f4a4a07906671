/*
 * Keeps the local bet table in step with the remote wager service and exposes stored bets as
 * per-game flows. Reads go to the database DAOs and are turned into wrappers by toGameBetsOf or a
 * game-specific mapper. Refreshes parse stored barcodes into BarcodeIdentifier values and send
 * them through getWagerDetails in batches of five. applyWagerResults then writes each returned
 * status back by barcode. placeBet plays a wager remotely and stores it as pending. Saved coupons
 * live in four per-game saved-bet tables, apart from the bet table.
 */
package unnamed

import android.content.SharedPreferences
import gr.dorberen.store.data.bets.model.LoyaltyVoucherTypesRequest
import gr.dorberen.store.data.bets.model.RemoteLoyaltyVouchersResponse
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.framework.db.entity.bet.SavedBetEntity
import gr.dorberen.store.framework.db.entity.bet.SavedEurojackpotBetEntity
import gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity
import gr.dorberen.store.framework.db.entity.bet.SavedPowerspinBetEntity
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * Every public method runs its work inside withContext(Dispatchers.IO); preferences is read only
 * by getLoyaltyVouchers.
 */
class BetsDataSourceImpl(
    private val api: WagerService,
    private val lobbyApi: LoyaltyApi,
    private val database: AppDatabase,
    private val betEntityMapper: BetEntityMapper,
    private val eurojackpotBetEntityMapper: EurojackpotBetEntityMapper,
    private val savedBetEntityMapper: SavedBetEntityMapper,
    private val savedPowerspinBetEntityMapper: SavedPowerspinBetEntityMapper,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val savedEurojackpotBetEntityMapper: SavedEurojackpotBetEntityMapper,
    private val fireblazeBetEntityMapper: FireblazeBetEntityMapper,
    private val savedFireblazeBetEntityMapper: SavedFireblazeBetEntityMapper,
    private val preferences: SharedPreferences
) : BetsRemoteDataSource {

    companion object {}

    /**
     * Returns whatever the matching DAO delete returns; any game other than the four listed
     * returns 0 without touching the database.
     */
    override suspend fun deleteSavedBet(
        game: OpapGame,
        id: Int
    ): Int = withContext(Dispatchers.IO) {
        when (game) {
            OpapGame.KINO -> database.getSavedBetDao().deleteBet(id)
            OpapGame.POWERSPIN -> database.getSavedPowerspinBetDao().deleteBet(id)
            OpapGame.EUROJACKPOT -> database.getSavedEurojackpotBetDao().deleteById(id)
            OpapGame.FIREBLAZE -> database.getSavedFireblazeBetDao().deleteBet(id)
            else -> 0
        }
    }


    /**
     * CLAIMED is not among the counted statuses, so a bet moved to CLAIMED drops out of this
     * count.
     */
    override suspend fun getWinningBetsCount(
        game: OpapGame
    ): Flow<Long> = withContext(Dispatchers.IO) {
        database.getBetDao().observeBetCount(
            game.gameName, listOf(
                BetStatusType.WINNING, BetStatusType.WINNING_NEEDS_CLAIM,
                BetStatusType.WINNING_NEEDS_AUTH, BetStatusType.WINNING_CANNOT_PAY
            )
        )
    }


    /**
     * withContext only covers building the flow; the queries run when the flow is collected, in
     * the collector's context. Only Fireblaze gets its own mapper here; every other game,
     * Eurojackpot included, goes through betEntityMapper.
     */
    override suspend fun getLiveDrawBets(
        game: OpapGame, drawNumber: Long
    ): Flow<List<WagerWrapperContract>> = withContext(Dispatchers.IO) {
        when (game) {
            OpapGame.FIREBLAZE -> database.getBetDao().observeBetsForDraw(game.gameName, drawNumber)
                .mapNotNull { bets -> fireblazeBetEntityMapper.mapBetEntities(bets) }

            else -> database.getBetDao().observeBetsForDraw(game.gameName, drawNumber)
                .mapNotNull { bets -> betEntityMapper.mapBets(bets) }
        }
    }


    /**
     * The games are handled one after another in this fixed order, and each game's open wagers are
     * reconciled before the next request is sent.
     */
    override suspend fun retrieveMissingBets() = withContext(Dispatchers.IO) {
        val kinoWagers = api.getOpenWagers(OpapGame.KINO.gameName).unwrap()
        insertMissingBets(wagers = kinoWagers.serialNumbers, game = OpapGame.KINO)
        val powerspinWagers = api.getOpenWagers(OpapGame.POWERSPIN.gameName).unwrap()
        insertMissingBets(wagers = powerspinWagers.serialNumbers, game = OpapGame.POWERSPIN)
        val eurojackpotWagers = api.getOpenWagers(OpapGame.EUROJACKPOT.gameName).unwrap()
        insertMissingBets(wagers = eurojackpotWagers.serialNumbers, game = OpapGame.EUROJACKPOT)
        val fireblazeWagers = api.getOpenWagers(OpapGame.FIREBLAZE.gameName).unwrap()
        insertMissingBets(wagers = fireblazeWagers.serialNumbers, game = OpapGame.FIREBLAZE)
    }


    /**
     * first() takes a single snapshot of the active bets, so bets added later are not picked up by
     * this call. The placeholder statuses OPAP_STORE_NEW_DEVICE and OPAP_STORE_MISSING_BET are not
     * in the list, so placeholder rows are never refreshed here.
     */
    override suspend fun updateLocalBets(game: OpapGame) = withContext(Dispatchers.IO) {
        val activeBets = database.getBetDao().observeBetsByStatus(
            game.gameName, listOf(
                BetStatusType.PENDING, BetStatusType.PENDING_WINNING_NUMBERS,
                BetStatusType.PENDING_RESULTS, BetStatusType.WINNING,
                BetStatusType.WINNING_NEEDS_CLAIM, BetStatusType.WINNING_NEEDS_AUTH,
                BetStatusType.WINNING_CANNOT_PAY, BetStatusType.CLAIMED
            )
        ).first()

        // With no active bets the call still waits 300 ms, then makes no request because chunked
        // on an empty list yields no batches.
        if (activeBets.isEmpty()) delay(300)

        val betBarCodes = activeBets.map { BarcodeIdentifier.fromBarcode(it.barcode) }
        // Wager details are requested in batches of five
        val serialNumbersForBatches = betBarCodes.chunked(5)
        // Batches run one after another; for example, 12 active bets give chunks of 5, 5 and 2, so
        // three getMultipleWagerDetails calls.
        serialNumbersForBatches.forEach { serialNumbersForBatch ->
            getWagerDetails(serialNumbersForBatch)
        }
    }


    override suspend fun getWagerWinnings(
        barcodeList: List<String>
    ) = withContext(Dispatchers.IO) {
        // Uses the same batching as updateLocalBets, but on caller-supplied barcodes; the database
        // is not read first, and results are only written for returned wagers.
        barcodeList.map { barcode -> BarcodeIdentifier.fromBarcode(barcode) }.let { identifiers ->
            identifiers.chunked(5).forEach { serialNumbersForBatch ->
                getWagerDetails(serialNumbersForBatch)
            }
        }
    }

    override suspend fun getLatestBets(
        game: OpapGame, count: Int, statuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> = withContext(Dispatchers.IO) {
        // The count and statuses are passed straight to the DAO query; each emitted list is mapped
        // per game through toGameBetsOf.
        database.getBetDao().observeBetsExcluding(game.gameName, count, statuses).mapNotNull { bets ->
            game.toGameBetsOf(bets)
        }
    }

    override suspend fun toggleFavoriteBet(
        id: Int, favorite: Boolean
    ): Unit = withContext(Dispatchers.IO) {
        database.getBetDao().updateFavorite(id, favorite)
    }


    override suspend fun getSavedBets(opapGame: OpapGame): Flow<List<SavedBet>> =
        withContext(Dispatchers.IO) {
            // Each game reads and maps its own saved-bet table.
            when (opapGame) {
                OpapGame.KINO -> database.getSavedBetDao().observeSavedBets().map { savedBets ->
                    savedBetEntityMapper.mapSavedBets(savedBets)
                }

                OpapGame.POWERSPIN -> database.getSavedPowerspinBetDao()
                    .getAllBets().map { powerspinBets ->
                        savedPowerspinBetEntityMapper.mapSavedBets(savedPowerspinBets = powerspinBets)
                    }

                OpapGame.EUROJACKPOT -> database.getSavedEurojackpotBetDao()
                    .getAll().map { eurojackpotBets ->
                        savedEurojackpotBetEntityMapper.mapSavedBets(eurojackpotBets)
                    }

                OpapGame.FIREBLAZE -> database.getSavedFireblazeBetDao()
                    .getBets().map { fireblazeBets ->
                        savedFireblazeBetEntityMapper.mapSavedBets(fireblazeBets)
                    }

                else -> flowOf<List<SavedBet>>()
            }
        }

    override suspend fun getAndSaveOpenBets(
        game: OpapGame
    ) = withContext(Dispatchers.IO) {
        // If the game already has any stored bet, the existing rows are refreshed and the remote
        // open-wager list is not fetched.
        val hasBets = database.getBetDao().countBets(game.gameName) > 0L
        if (hasBets) {
            updateLocalBets(game)
            return@withContext
        }
        val wagers = api.getOpenWagers(gameId = game.gameName).unwrap()
        // Each serial number becomes its own placeholder row with no draws or bet body, and its
        // barcode is the bare serial number. A null serialNumbers list inserts nothing.
        wagers.serialNumbers?.forEach { wagerId ->
            database.getBetDao().insertBets(
                bets = arrayOf(
                    BetEntity(
                        gameId = game.gameName,
                        date = System.currentTimeMillis(),
                        firstDrawNumber = null,
                        lastDrawNumber = null,
                        barcode = wagerId,
                        bet = null,
                        betStatus = BetStatusType.OPAP_STORE_NEW_DEVICE,
                        isFavorite = null
                    )
                )
            )
        }
    }

    override suspend fun deleteAllBets(): Unit = withContext(Dispatchers.IO) {
        // Only the bet table is cleared; saved coupons are removed separately by
        // deleteAllSavedBets.
        database.getBetDao().deleteAllBets()
    }

    override suspend fun getFavoriteBetsByGame(
        game: OpapGame
    ): Flow<List<WagerWrapperContract>> = withContext(Dispatchers.IO) {
        // Whatever rows observeBets emits for the game are mapped through toGameBetsOf.
        database.getBetDao().observeBets(game.gameName).mapNotNull { bets ->
            game.toGameBetsOf(bets)
        }
    }

    override suspend fun getMissingBetsCount(): Long = withContext(Dispatchers.IO) {
        // Counts missing-bet placeholders across all games, not one game.
        database.getBetDao().countBetsByStatuses(listOf(BetStatusType.OPAP_STORE_MISSING_BET))
    }

    override suspend fun deleteAllSavedBets(): Unit = withContext(Dispatchers.IO) {
        // Clears the four saved-bet tables in turn; the bet table is left untouched.
        database.getSavedBetDao().clear()
        database.getSavedPowerspinBetDao().clearAll()
        database.getSavedEurojackpotBetDao().clear()
        database.getSavedFireblazeBetDao().clear()
    }

    override suspend fun updateLocalBet(
        barcode: String
    ): Unit = withContext(Dispatchers.IO) {
        val betBarCodes = listOf(
            BarcodeIdentifier.fromBarcode(barcode)
        )
        // Refreshes a single bet as a one-element batch through the same path as updateLocalBets.
        getWagerDetails(betBarCodes)
    }

    override suspend fun getLatestBetsCount(
        gameId: String, statuses: List<BetStatusType>
    ): Long = withContext(Dispatchers.IO) {
        // Computes total rows minus rows in the given statuses, reading one snapshot of the
        // observed count. For example, 10 bets with 3 in the given statuses give 7.
        database.getBetDao().countBets(gameId) -
            database.getBetDao().observeBetCount(gameId, statuses).first()
    }

    override suspend fun getBetsByStatus(
        game: OpapGame, statuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> = withContext(Dispatchers.IO) {
        database.getBetDao()
            .observeBetsByStatus(game.gameName, statuses)
            .mapNotNull { bets -> game.toGameBetsOf(bets) }
    }

    override suspend fun getLoyaltyVouchers(
        types: List<Int>
    ): RemoteLoyaltyVouchersResponse = withContext(Dispatchers.IO) {
        // The msisdn, the stored or created UUID and the player id together identify the player in
        // the loyalty request; types is forwarded as the request's type list.
        val msisdn = getSavedMsisdnUseCase()
        val uuid = preferences.getOrCreateUuid()
        val playerId = getSavedPlayerIdUseCase.fetchAll()
        lobbyApi.getClaimedVoucherTypes(
            LoyaltyVoucherTypesRequest(
                msisdn = msisdn,
                uuid = uuid,
                pamId = playerId,
                type = types
            )
        ).unwrap()
    }

    override suspend fun saveCoupon(coupon: BetSlip): Unit = withContext(Dispatchers.IO) {
        // Each coupon type goes to its own saved table, tagged with the matching game name. A
        // BetSlip matching none of the four types writes nothing.
        when (coupon) {
            is KinoBet -> database.getSavedBetDao().insertBets(SavedBetEntity(gameId = OpapGame.KINO.gameName, bet = coupon))
            is PowerspinBet -> database.getSavedPowerspinBetDao().insertBets(SavedPowerspinBetEntity(gameId = OpapGame.POWERSPIN.gameName, bet = coupon))
            is EurojackpotCoupon -> database.getSavedEurojackpotBetDao().insert(SavedEurojackpotBetEntity(gameId = OpapGame.EUROJACKPOT.gameName, bet = coupon))
            is FireblazeWager -> database.getSavedFireblazeBetDao().saveBets(SavedFireblazeBetEntity(gameId = OpapGame.FIREBLAZE.gameName, bet = coupon))
        }
    }

    /**
     * The barcode is the wager's serial number followed by the random numbers its iSecure hashes
     * came from (what Hashinator.parseSecure reads back) and the wager's check code in five digits:
     * the 57 characters the bets' actions require (BetAreaItem.isEligibleForAction); the bet is kept
     * as pending.
     */
    override suspend fun placeBet(
        game: OpapGame, iSecure: ISecure, request: BetPlacementResult, favorite: Boolean?
    ): WagerDetails = withContext(Dispatchers.IO) {
        // The retailer, terminal and beacon values are read from StoreStateHolder at call time.
        val wager = api.playWager(
            game = game.gameName,
            request = request,
            retailerId = StoreStateHolder.storeRegion,
            terminalIdHeader = StoreStateHolder.storeTitle,
            beaconData = StoreStateHolder.joinedList()
        ).unwrap()
        // padStart pads but never truncates: crcCode 42 becomes "00042", and a 6-digit code stays
        // 6 digits. A missing serial number or crcCode adds nothing to the barcode.
        val barcode = wager.serialNumbers?.firstOrNull().orEmpty() + iSecure.toDigitString() +
            wager.crcCode?.toString()?.padStart(5, '0').orEmpty()
        val draws = wager.wager?.participatingDraws
        // The whole remote wager is stored as the bet body, with the draw range when the response
        // has one; favorite may stay null.
        database.getBetDao().insertBets(
            BetEntity(
                gameId = game.gameName,
                date = System.currentTimeMillis(),
                firstDrawNumber = draws?.firstDraw,
                lastDrawNumber = draws?.lastDraw,
                barcode = barcode,
                bet = wager,
                betStatus = BetStatusType.PENDING,
                isFavorite = favorite
            )
        )
        // Missing cost or discount becomes 0.0. The type comes from the first board only.
        // firstDrawTime becomes null when it is not a plain number.
        WagerDetails(
            id = wager.wagerId,
            type = wager.wager?.boards?.firstOrNull()?.betType?.toString(),
            cost = wager.wager?.cost ?: 0.0,
            discount = wager.wager?.discount ?: 0.0,
            barcode = barcode,
            firstDrawId = draws?.firstDraw?.toString(),
            firstParticipatingDrawDate = draws?.firstDrawTime?.toLongOrNull(),
            consecutiveDraws = draws?.multipleDraws
        )
    }

    private suspend fun getWagerDetails(
        serialNumbersForBatch: List<BarcodeIdentifier>
    ): Unit = withContext(Dispatchers.IO) {
        // A single request covers the whole batch; the reply is written back by applyWagerResults.
        api.getMultipleWagerDetails(
            serialNumbers = serialNumbersForBatch.map { it.serialNumber }
        ).unwrap().also { details ->
            applyWagerResults(
                serialNumbersForBatch = serialNumbersForBatch,
                details = details
            )
        }
    }

    /**
     * Eurojackpot and Fireblaze have dedicated mappers; every other game uses betEntityMapper.
     */
    private fun OpapGame.toGameBetsOf(bets: List<BetEntity>): List<WagerWrapperContract> = when (this) {
        OpapGame.EUROJACKPOT -> {
            eurojackpotBetEntityMapper.mapBets(bets)
        }

        OpapGame.FIREBLAZE -> {
            fireblazeBetEntityMapper.mapBetEntities(bets)
        }

        else -> {
            betEntityMapper.mapBets(bets)
        }
    }

    private fun applyWagerResults(
        serialNumbersForBatch: List<BarcodeIdentifier>, details: List<RemoteWager>
    ) {
        // A detail is matched to the batch by its first serial number, and the first matching
        // identifier wins. Details matching no identifier are skipped, and the stored row is
        // addressed by the full barcode from that identifier.
        details.forEach { wagerDetails ->
            val betBarCode = serialNumbersForBatch.firstOrNull {
                it.serialNumber == wagerDetails.serialNumbers?.firstOrNull()
            }?.barcode ?: return@forEach

            // The exact, case-sensitive status "Canceled" overrides winnings. Otherwise the first
            // winnings entry's status is used.
            val newStatus = if (wagerDetails.wager?.status == "Canceled") {
                BetStatusType.CANCELED
            } else wagerDetails.winningsList?.firstOrNull()?.status
            // These hold the draw numbers from participatingDraws, which are passed on as the
            // first and last draw numbers.
            val firstDrawTime = wagerDetails.wager?.participatingDraws?.firstDraw
            val lastDrawTime = wagerDetails.wager?.participatingDraws?.lastDraw

            // When neither a cancellation nor a winnings status is present, the stored row is left
            // as it was.
            if (newStatus != null) {
                database.getBetDao().insertBet(
                    serialNumber = betBarCode, status = newStatus,
                    firstDrawNumber = firstDrawTime,
                    lastDrawNumber = lastDrawTime, bet = wagerDetails
                )
            }
        }
    }

    // Adds a placeholder bet for every open wager that has no local bet yet
    private fun insertMissingBets(wagers: List<String>?, game: OpapGame) {
        // This is not a suspend function; it relies on being called from retrieveMissingBets
        // inside the IO context. A null wager list does nothing.
        wagers?.forEach { response ->
            val cachedBets = database.getBetDao()
                .getBetsByBarcode("$response%")
            if (cachedBets.isEmpty()) {
                // The status update runs before the placeholder is inserted, once for each missing
                // wager, so the new row is not present when it runs.
                database.getBetDao().updateStatus(
                    BetStatusType.OPAP_STORE_MISSING_BET,
                    game.gameName
                )
                database.getBetDao()
                    .insertBets(
                        bets = arrayOf(
                            BetEntity(
                                gameId = game.gameName,
                                date = System.currentTimeMillis(),
                                firstDrawNumber = null,
                                lastDrawNumber = null,
                                barcode = response,
                                bet = null,
                                betStatus = BetStatusType.OPAP_STORE_NEW_DEVICE,
                                isFavorite = null
                            )
                        )
                    )
            }
        }
    }
}
