/*
 * Holds English and Greek background variants parsed by Moshi and exposes the one matching the
 * device's default language.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass
import unnamed.Language
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RemoteFreeGameParticipationsBackgroundLocale(
    val en: RemoteFreeGameParticipationsBackground?,
    val gr: RemoteFreeGameParticipationsBackground?
) {
    /**
     * Evaluated on each access; any language other than Language.GREEK.code yields en, even when
     * en is null and gr is set.
     */
    val localized: RemoteFreeGameParticipationsBackground? get() = when (Locale.getDefault().language) {
        Language.GREEK.code -> gr
        else -> en
    }
}
