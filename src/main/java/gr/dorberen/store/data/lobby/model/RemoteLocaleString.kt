/*
 * Holds an English and a Greek text; localized returns gr when the default locale's language
 * equals Language.GREEK.code, and en otherwise.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonClass
import unnamed.Language
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RemoteLocaleString(
    val en: String?,
    val gr: String?
) {

    /**
     * Recomputed on every read, so it follows locale changes; the result is null if the chosen
     * field is null.
     */
    val localized: String? get() {
        return if (Locale.getDefault().language == Language.GREEK.code) {
            gr
        } else {
            en
        }
    }

}
