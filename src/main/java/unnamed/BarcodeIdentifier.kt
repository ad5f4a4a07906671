package unnamed

public data class BarcodeIdentifier(val barcode: String, val serialNumber: String) {

    public companion object {
        public fun fromBarcode(barcode: String?): BarcodeIdentifier {
            val safe = barcode ?: ""
            // A null barcode gives empty fields. Otherwise the barcode needs at least 32
            // characters for this substring.
            val serialNum: String = barcode?.substring(0, 32) ?: ""
            val identifier = BarcodeIdentifier(
                barcode = safe,
                serialNumber = serialNum
            )
            return identifier
        }
    }
}
