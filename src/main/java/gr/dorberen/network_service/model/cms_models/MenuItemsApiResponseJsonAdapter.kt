/*
 * Converts MenuItemsApiResponse to and from JSON with Moshi's streaming reader and writer. Key
 * names are matched through a prebuilt options table, and each value goes to a child adapter taken
 * from the Moshi instance at construction. fromJson collects values into local variables and
 * builds the object only after the closing brace, so the sections check runs last. toJson writes
 * the ten properties in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MenuItemsApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MenuItemsApiResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("changeLanguage", "company",
      "coupons", "menu", "promo", "quickLinks", "sections", "sports", "stats", "support")

  /**
   * One String adapter is shared by changeLanguage, coupons and sports.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "changeLanguage")

  private val companyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java, emptySet(),
      "company")

  /**
   * A parameterized List<MenuItem> type is built so that Moshi supplies a list adapter that
   * decodes each element as MenuItem.
   */
  private val menuAdapter: JsonAdapter<List<MenuItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MenuItem::class.java),
      emptySet(), "menu")

  private val promoAdapter: JsonAdapter<Promo?> = moshi.adapter(Promo::class.java, emptySet(),
      "promo")

  private val quickLinksAdapter: JsonAdapter<QuickLinks?> = moshi.adapter(QuickLinks::class.java, emptySet(),
      "quickLinks")

  private val sectionsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "sections")

  private val statsAdapter: JsonAdapter<Stats?> = moshi.adapter(Stats::class.java, emptySet(),
      "stats")

  private val supportAdapter: JsonAdapter<Support?> = moshi.adapter(Support::class.java, emptySet(),
      "support")

  override fun fromJson(reader: JsonReader): MenuItemsApiResponse {
    var changeLanguage: String? = null
    var company: Company? = null
    var coupons: String? = null
    var menu: List<MenuItem>? = null
    var promo: Promo? = null
    var quickLinks: QuickLinks? = null
    var sections: List<String>? = null
    var sports: String? = null
    var stats: Stats? = null
    var support: Support? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options yields -1. A repeated key overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> changeLanguage = stringAdapter.fromJson(reader)
        1 -> company = companyAdapter.fromJson(reader)
        2 -> coupons = stringAdapter.fromJson(reader)
        3 -> menu = menuAdapter.fromJson(reader)
        4 -> promo = promoAdapter.fromJson(reader)
        5 -> quickLinks = quickLinksAdapter.fromJson(reader)
        // An explicit null for sections fails here, while an absent sections key is caught only
        // after the loop.
        6 -> sections = sectionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections",
            "sections", reader)

        7 -> sports = stringAdapter.fromJson(reader)
        8 -> stats = statsAdapter.fromJson(reader)
        9 -> support = supportAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the unmatched key and skipValue discards its
          // whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any other property that never appeared stays null; a sections key that never appeared throws
    // missingProperty.
    return MenuItemsApiResponse(
        changeLanguage = changeLanguage,
        company = company,
        coupons = coupons,
        menu = menu,
        promo = promo,
        quickLinks = quickLinks,
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        sports = sports,
        stats = stats,
        support = support
    )
  }

  override fun toJson(writer: JsonWriter, value_: MenuItemsApiResponse?) {
    if (value_ == null) {
      // A null value is refused outright; callers that need null output must wrap this adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("changeLanguage")
    stringAdapter.toJson(writer, value_.changeLanguage)
    writer.name("company")
    companyAdapter.toJson(writer, value_.company)
    writer.name("coupons")
    stringAdapter.toJson(writer, value_.coupons)
    writer.name("menu")
    menuAdapter.toJson(writer, value_.menu)
    writer.name("promo")
    promoAdapter.toJson(writer, value_.promo)
    writer.name("quickLinks")
    quickLinksAdapter.toJson(writer, value_.quickLinks)
    writer.name("sections")
    sectionsAdapter.toJson(writer, value_.sections)
    writer.name("sports")
    stringAdapter.toJson(writer, value_.sports)
    writer.name("stats")
    statsAdapter.toJson(writer, value_.stats)
    writer.name("support")
    supportAdapter.toJson(writer, value_.support)
    writer.endObject()
  }

  /**
   * The capacity 42 is the 21-character prefix, the 20-character class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MenuItemsApiResponse").append(')') }
}
