package gr.dorberen.store.ui.wallet.camera

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import unnamed.R

/** Generated directions of the camera screen: a scanned ticket's winnings (the scan result, by the ticket's code). */
class MyBetsAction private constructor(private val ticketId: String) : NavDirections {
    override val actionId: Int = R.id.findSuccess
    override val arguments get() = bundleOf("ticketId" to ticketId)

    companion object {
        fun fromBarcode(barcode: String): NavDirections = MyBetsAction(barcode)
    }
}
