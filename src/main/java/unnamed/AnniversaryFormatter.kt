package unnamed

class AnniversaryFormatter {

    companion object {
        private const val DATE_VARIABLE = "[date]"
        private const val CODE_VARIABLE = "[code]"
        private const val INPUT_FORMAT = "yyyy-MM-dd"
        private const val OUTPUT_FORMAT = "dd/MM/yyyy"
    }

    fun formatAnniversary(anniversary: Anniversary): AnniversaryUiItem {
        var text: String = anniversary.text

        // The date placeholder is replaced before the code. A userKey containing "[date]"
        // therefore stays literal. Every occurrence is replaced, and year-month-day becomes
        // day/month/year.
        text = text.replace(
            oldValue = DATE_VARIABLE,
            newValue = (date = anniversary.date).convertDateFormat(inputFormat = INPUT_FORMAT,
                outputFormat = OUTPUT_FORMAT)
        )

        text = text.replace(oldValue = CODE_VARIABLE, newValue = anniversary.userKey)

        return AnniversaryUiItem(
            img = anniversary.img,
            text = text,
            isCollected = anniversary.isClaimed || anniversary.isSet || anniversary.isExpired
        )
    }
}
