/*
 * Reads and writes FooterApiResponse as JSON through a Moshi JsonReader and JsonWriter. Delegate
 * adapters are resolved once in the constructor; the list adapters are built with
 * Types.newParameterizedType so Moshi sees the element type rather than a raw List. fromJson fills
 * locals by key index and builds the footer after the object closes, and toJson writes the ten
 * keys back in table order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FooterApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FooterApiResponse>() {
    /**
     * Index in this list is what selectName returns and what the when branches in fromJson switch
     * on: "apps" is 0 and "title" is 9.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("apps", "languageActive", "license", "logos", "logos2", "nav",
            "paymentLinks", "playerRoles", "socialLinks", "title")
    
    /**
     * Reused for the four FooterContent lists: apps, logos, logos2 and socialLinks.
     */
    private val listOfFooterContentAdapter: JsonAdapter<List<FooterContent>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FooterContent::class.java),
            setOf(), "apps")
    
    /**
     * The boxed Boolean type gives Moshi's null-safe built-in adapter, so a JSON null for
     * languageActive reads as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            setOf(), "languageActive")
    
    private val listOfFooterLicenseAdapter: JsonAdapter<List<FooterLicense>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FooterLicense::class.java),
            setOf(), "license")
    
    private val listOfFooterQuickLinksAdapter: JsonAdapter<List<FooterQuickLinks>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FooterQuickLinks::class.java),
            setOf(), "nav")
    
    private val listOfFooterPaymentLinkAdapter: JsonAdapter<List<FooterPaymentLink>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FooterPaymentLink::class.java),
            setOf(), "paymentLinks")
    
    /**
     * Serves both playerRoles and title.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "playerRoles")
    
    override fun fromJson(reader: JsonReader): FooterApiResponse {
        // All locals start null, so a missing key leaves its property null and no key is required.
        var apps: List<FooterContent>? = null
        var languageActive: Boolean? = null
        var license: List<FooterLicense>? = null
        var logos: List<FooterContent>? = null
        var logos2: List<FooterContent>? = null
        var nav: List<FooterQuickLinks>? = null
        var paymentLinks: List<FooterPaymentLink>? = null
        var playerRoles: String? = null
        var socialLinks: List<FooterContent>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps the last value read, and an element or value the delegate
            // cannot convert throws out of the whole parse.
            when (reader.selectName(options)) {
                0 -> apps = listOfFooterContentAdapter.fromJson(reader)
                1 -> languageActive = booleanAdapter.fromJson(reader)
                2 -> license = listOfFooterLicenseAdapter.fromJson(reader)
                3 -> logos = listOfFooterContentAdapter.fromJson(reader)
                4 -> logos2 = listOfFooterContentAdapter.fromJson(reader)
                5 -> nav = listOfFooterQuickLinksAdapter.fromJson(reader)
                6 -> paymentLinks = listOfFooterPaymentLinkAdapter.fromJson(reader)
                7 -> playerRoles = stringAdapter.fromJson(reader)
                8 -> socialLinks = listOfFooterContentAdapter.fromJson(reader)
                9 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its entire value,
                    // nested or not, keeping the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so an enclosing reader carries on at the right place.
        reader.endObject()
        return FooterApiResponse(
            apps = apps,
            languageActive = languageActive,
            license = license,
            logos = logos,
            logos2 = logos2,
            nav = nav,
            paymentLinks = paymentLinks,
            playerRoles = playerRoles,
            socialLinks = socialLinks,
            title = title
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: FooterApiResponse?) {
        // The adapter rejects a null footer itself; nullable use requires the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order; null String or Boolean values are written as JSON
        // null, which JsonWriter omits together with the name unless serializeNulls is set.
        writer.beginObject()
        writer.name("apps")
        listOfFooterContentAdapter.toJson(writer, value_.apps)
        writer.name("languageActive")
        booleanAdapter.toJson(writer, value_.languageActive)
        writer.name("license")
        listOfFooterLicenseAdapter.toJson(writer, value_.license)
        writer.name("logos")
        listOfFooterContentAdapter.toJson(writer, value_.logos)
        writer.name("logos2")
        listOfFooterContentAdapter.toJson(writer, value_.logos2)
        writer.name("nav")
        listOfFooterQuickLinksAdapter.toJson(writer, value_.nav)
        writer.name("paymentLinks")
        listOfFooterPaymentLinkAdapter.toJson(writer, value_.paymentLinks)
        writer.name("playerRoles")
        stringAdapter.toJson(writer, value_.playerRoles)
        writer.name("socialLinks")
        listOfFooterContentAdapter.toJson(writer, value_.socialLinks)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
    
    /**
     * Capacity 39 is the exact result length: 21 for "GeneratedJsonAdapter(", 17 for
     * "FooterApiResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("FooterApiResponse").append(')')
        }
}
