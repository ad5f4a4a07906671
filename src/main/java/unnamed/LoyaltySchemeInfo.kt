package unnamed

/** A loyalty scheme's title and description, as the lobby's prompt presents it. */
sealed class LoyaltySchemeInfo(val titleResId: Int, val descriptionResId: Int) {
    data object NewScheme : LoyaltySchemeInfo(R.string.lobby_new_scheme_title, R.string.lobby_new_scheme_description)
}
