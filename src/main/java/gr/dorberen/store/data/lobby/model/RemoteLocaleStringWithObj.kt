/*
 * Holds a RemoteUrl per language and picks one by the default locale.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonClass
import java.util.Locale
import unnamed.Language

@JsonClass(generateAdapter = true)
data class RemoteLocaleStringWithObj(
  val en: RemoteUrl?,
  val gr: RemoteUrl?
) {

  /**
   * Other languages yield an empty string, and a missing entry yields null.
   */
  val localizedUrl: String? get() {
    val language = Locale.getDefault().language

    return if (language == Language.GREEK.code)
      gr?.url
    else if (language == Language.ENGLISH.code)
      en?.url
    else
      ""
  }
}
