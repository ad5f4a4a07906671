/*
 * Turns loyalty mission barcode records into UI rows. Each row gets a status marker chosen by
 * record type, a label and a logo resource looked up from the game id, and formatted date, barcode
 * and amount strings, with nulls becoming empty strings.
 */
package unnamed

class BarcodeItemMapper {
    fun toItems(barcodes: List<LoyaltyMissionBarcodeItem>): List<MissionsBarcodesUiItem> {
        // Read once, so every record in the list is compared against the same instant.
        val now = System.currentTimeMillis()

        // An openbet record is "(True)" only when settled parses to 1 ("1" does, "true" does not),
        // and an intralot record once its draw date has passed; any other type stays "(-)".
        return barcodes.map { barcode ->
            val status = when (barcode.type) {
                "openbet" -> if (barcode.settled?.toIntOrNull() == 1) "(True)" else "(-)"
                "intralot" -> if (barcode.drawDate != null && now > barcode.drawDate) "(True)" else "(-)"
                else -> "(-)"
            }

            MissionsBarcodesUiItem(
                gameId = gameName(barcode.gameId),
                gameName = StringResTextBuilder(
                    gameLogoRes(barcode.gameId)
                ),
                date = barcode.date?.let {
                    it.formatMillis("dd/MM HH:mm")
                }.orEmpty(),
                barcode = barcode.barcode?.take(32).orEmpty(),
                amount = barcode.amount?.toFloatOrNull()?.formatAmountWithSymbolSide(symbolOnLeft = false).orEmpty(),
                settled = status
            )
        }
    }

    /**
     * An unknown or null id gives an empty label here, while gameLogoRes falls back to the default
     * logo.
     */
    private fun gameName(id: String?): String = when (id) {
        "100" -> "INSTANT"
        "101" -> "PASSIVE_LAIKO"
        "1100" -> "KINO"
        "1200" -> "FIREBLAZE"
        "1110" -> "POWERSPIN"
        "5103" -> "LOTTO"
        "5149" -> "EUROJACKPOT"
        "5" -> "VIRTUALS"
        "5104" -> "JOKER"
        "4" -> "SPORTS_BETTING"
        else -> ""
    }

    private fun gameLogoRes(id: String?): Int = when (id) {
        "100" -> ResourceIds.instantLogo
        "101" -> ResourceIds.passiveLaikoLogo
        "1100" -> ResourceIds.kinoLogo
        "1200" -> ResourceIds.fireblazeLogo
        "1110" -> ResourceIds.powerspinLogo
        "5103" -> ResourceIds.lottoLogo
        "5149" -> ResourceIds.eurojackpotLogo
        "5" -> ResourceIds.virtualsLogo
        "5104" -> ResourceIds.jokerLogo
        "4" -> ResourceIds.sportsBettingLogo
        else -> ResourceIds.defaultGameLogo
    }

    companion object
}
