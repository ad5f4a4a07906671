package unnamed

public data class BarcodeIdentifier(val barcode: String, val serialNumber: String) {

    public companion object {
        public fun fromBarcode(barcode: String?): BarcodeIdentifier {
            val safe = barcode ?: ""
            // A null barcode gives empty fields. Otherwise the serial number is the barcode's first
            // 32 characters, or the whole of a shorter barcode.
            val serialNum: String = barcode?.take(32) ?: ""
            val identifier = BarcodeIdentifier(
                barcode = safe,
                serialNumber = serialNum
            )
            return identifier
        }
    }
}
