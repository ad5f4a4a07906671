/*
 * Same as RemoteLocaleString, except the Greek text is read from the el key; localized picks el
 * for a Greek default locale and en otherwise.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonClass
import unnamed.Language
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RemoteLocaleStringAlt(
    val en: String?,
    val el: String?
) {

    /**
     * Evaluated on each access and never cached; there is no fallback to the other language when
     * the chosen one is null.
     */
    val localized: String? get() {
        return if (Locale.getDefault().language == Language.GREEK.code) {
            el
        } else {
            en
        }
    }

}
