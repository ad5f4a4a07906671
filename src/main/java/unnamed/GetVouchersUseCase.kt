package unnamed

class GetVouchersUseCase(private val repository: VoucherService) {
    suspend operator fun invoke(pageSize: Int, pageNumber: Int): WalletVouchers {
        return try {
            repository.fetchVouchersPage(pageSize, pageNumber)
        } catch (e: Exception) {
            Logger3.h(GetVouchersUseCase::class.simpleName.toString())
                .c(e)
            WalletVouchers(false, 0, listOf())
        }
    }
}
