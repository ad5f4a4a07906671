/*
 * Turns anniversary details into a UI item: every [date] placeholder in the description becomes
 * the end date rewritten from yyyy-MM-dd to dd/MM/yyyy, and every [code] becomes the user key.
 */
package unnamed

class AnniversaryFormatter {

    companion object {
        private const val DATE_VARIABLE = "[date]"
        private const val CODE_VARIABLE = "[code]"
        private const val INPUT_FORMAT = "yyyy-MM-dd"
        private const val OUTPUT_FORMAT = "dd/MM/yyyy"
    }

    fun formatAnniversary(anniversary: AnniversaryDetails): AnniversaryUiItem {
        var text: String = anniversary.description

        // String.replace swaps all occurrences, and a description without the placeholder passes
        // through unchanged.
        text = text.replace(
            oldValue = DATE_VARIABLE,
            newValue = anniversary.dateEnd.convertDateFormat(sourcePattern = INPUT_FORMAT,
                desiredPattern = OUTPUT_FORMAT)
        )

        text = text.replace(oldValue = CODE_VARIABLE, newValue = anniversary.userKey)

        // The item counts as registered if any one of claimed, set or expired is true.
        return AnniversaryUiItem(
            bannerUrl = anniversary.img,
            description = text,
            hasRegistered = anniversary.isClaimed || anniversary.isSet || anniversary.isExpired
        )
    }
}
