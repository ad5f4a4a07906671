/*
 * Implements the wallet repository on top of the wallet service. Each call fetches from the data
 * source and passes the response through one of the injected mappers. refreshBalance is the only
 * writer of the shared walletId and of the broadcast balance. fetchAccountPage reads walletId, and
 * calls refreshBalance first when it has neither an account id nor a stored id.
 */
package unnamed

import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

/**
 * The wallet over the wallet service: the balance (published through [UserBalanceBroadcast]),
 * transactions, vouchers, cash in and cash out. The wallet whose transactions are listed is the
 * account of the last balance refresh.
 */
class WalletRepositoryImpl(
    private val dataSource: WalletService,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val transactionsMapper: TransactionsMapper,
    private val vouchersPageMapper: VouchersPageMapper,
    private val voucherMapper: VoucherMapper,
    private val commonVoucherMapper: VoucherMapper3,
    private val cashOutMapper: VoucherCashOutMapper,
    private val statusRequestFactory: VoucherStatusRequestFactory,
) : WalletRepository {
    /**
     * Set only by refreshBalance, from the first account's accountType. It stays null until a
     * refresh finds an account.
     */
    private var walletId: String? = null

    override suspend fun refreshBalance() {
        // A null or empty balance list returns early, leaving walletId and the broadcast balance
        // unchanged.
        val account = dataSource.getBalances()?.firstOrNull() ?: return
        walletId = account.accountType
        // A missing balance is published as 0.0.
        userBalanceBroadcast.setBalance(account.balance ?: 0.0)
    }

    override suspend fun fetchSummary(): PlayerInfo {
        val info = dataSource.getPlayerInfo()
        return PlayerInfo(
            hasPendingEmailVerification = info.hasPendingEmailVerification ?: false,
            playerLevel = info.playerLevel.orEmpty(),
            msisdn = info.msisdn.orEmpty(),
            created = info.created.orEmpty(),
            email = info.email.orEmpty(),
            playerId = info.playerId.orEmpty(),
            loyalty = info.loyalty,
        )
    }

    override suspend fun fetchAccountPage(accountId: String?, pageSize: Int, pageNumber: Int): WalletTransactions {
        // The refresh runs only when both ids are null. If it finds no account, walletId stays
        // null and the empty string is used as the id below.
        if (accountId == null && walletId == null) refreshBalance()
        val id = accountId ?: walletId.orEmpty()
        return transactionsMapper.map(dataSource.getTransactions(id, pageSize, pageNumber))
    }

    override suspend fun fetchVouchersPage(pageSize: Int, pageNumber: Int): WalletVouchers =
        vouchersPageMapper.toVoucherPage(dataSource.getVouchers(pageSize, pageNumber))

    /**
     * The mapper may return null, which becomes an IllegalStateException naming the voucher.
     */
    override suspend fun fetchVoucher(voucherId: String): WalletVoucher =
        voucherMapper.toWalletVoucher(dataSource.getVoucher(voucherId))
            ?: throw IllegalStateException("Voucher $voucherId has no id or amount")

    /**
     * Maps by enum name: a missing status counts as UNKNOWN, and valueOf throws if VoucherDetails
     * has no constant with that name.
     */
    override suspend fun fetchVoucherDetails(voucherId: String): VoucherDetails =
        VoucherDetails.valueOf((dataSource.getVoucher(voucherId).status ?: WalletVoucherStatus.UNKNOWN).name)

    override suspend fun changeVoucherStatus(voucherId: String, status: String) {
        dataSource.updateVoucherStatus(voucherId, statusRequestFactory.createStatusRequest(status))
    }

    override suspend fun fetchGameItems(game: GameCategory2, status: Array<String>): List<Voucher> =
        commonVoucherMapper.mapVouchers(dataSource.getCommonVouchers(game, status)).orEmpty()

    /**
     * The same call as fetchGameItems, with an empty status array.
     */
    override suspend fun fetchVouchersForGame(game: GameCategory2): List<Voucher> =
        fetchGameItems(game, emptyArray())

    override suspend fun claim(barcode: String) {
        dataSource.submitBarcode(barcode)
    }

    /**
     * Cashes out the whole balance through cashOutAll, whereas withdraw below cashes out only the
     * given amount.
     */
    override suspend fun fetchBalance(): CashOutOutcome = cashOutMapper.mapResponse(dataSource.cashOutAll())

    override suspend fun withdraw(partialAmount: Double): CashOutOutcome =
        cashOutMapper.mapResponse(dataSource.cashOutPartial(partialAmount))

    /**
     * The result is always reported as SUCCESS, and a missing amount in the response becomes 0.0.
     */
    override suspend fun cashIn(voucherId: String): CashInResult =
        CashInResult(ActionResult.SUCCESS, dataSource.cashInVoucher(voucherId).amount ?: 0.0)
}
