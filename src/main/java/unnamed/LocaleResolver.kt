/*
 * Supplies the system's default locales as a cached holder and parses language tags into Locale
 * objects. The cache is guarded by one lock and keyed on the identity of the default LocaleList.
 */
package unnamed

import android.os.LocaleList
import android.util.Log
import java.util.Locale

class LocaleResolver : LocaleProvider {
  private val lock = Object()
  private var lastLocaleList: LocaleList? = null
  private var cachedLocaleList: LocaleListHolder? = null

  // Rebuilds the cached holder only when the system hands out a different LocaleList instance.
  override fun getLocaleSettings(): LocaleListHolder =
    LocaleList.getDefault().let { adapter ->
      synchronized(lock) {
        // Reading and updating both cache fields happen under the same lock, so lastLocaleList and
        // cachedLocaleList always change together.
        cachedLocaleList?.takeIf { adapter === lastLocaleList } ?: LocaleListHolder(
          (0..<adapter.size())
            .asSequence()
            .map(adapter::get)
            .map { LocaleHolder(it) }
            .toList(),
        ).also {
          lastLocaleList = adapter
          cachedLocaleList = it
        }
      }
    }

  override fun forLanguageTag(languageTag: String) =
    Locale.forLanguageTag(languageTag).also {
      // An ill-formed tag yields an empty locale whose tag is "und". The error is only logged, and
      // the locale is still returned.
      if (it.toLanguageTag() == "und") {
        Log.e(
          LogTags.tag(),
          "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.",
        )
      }
    }
}
