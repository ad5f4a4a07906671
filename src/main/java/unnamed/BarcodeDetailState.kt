package unnamed

/** A voucher as its sheet shows it: its code, amount, issuing store and date. */
data class BarcodeDetailState(
    val barcode: String,
    val amount: String,
    val retailer: String,
    val redemptionDate: StringResTextBuilder,
)
