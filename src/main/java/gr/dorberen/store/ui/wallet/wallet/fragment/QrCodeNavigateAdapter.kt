/*
 * Function object that passes a QR code string to WalletFragment.navigateToQrCode.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

internal class QrCodeNavigateAdapter(
    private val fragment: WalletFragment,
) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        fragment.navigateToQrCode(qrCode)
    }
}
