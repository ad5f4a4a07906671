/*
 * Converts between JSON objects and RemoteOpapPlayPlayerInfoData with Moshi, mapping 40 fixed JSON
 * keys onto the class's properties. The options table, the index branches in fromJson and the key
 * sequence in toJson all follow the same order, so a key's position in options decides which local
 * variable it fills. Reading collects each recognised key into a nullable local, skips anything
 * else, and builds the object once the closing brace is consumed. Writing emits all 40 keys in
 * that same order, delegating each value to one of five adapters obtained from the Moshi instance
 * at construction.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only in the property initialisers, to resolve one adapter per value
 * type; it is not kept as a field.
 */
class RemoteOpapPlayPlayerInfoDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayPlayerInfoData>() {
  /**
   * Positions in this table are the indices selectName returns, so the when branches in fromJson
   * depend on this exact order: for example "CITY" sits at index 13 and fills city. Matching is
   * exact and case-sensitive, so the two camelCase keys must arrive in camelCase. Inserting or
   * moving a name means renumbering every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ACCOUNT_STATUS",
      "ACCOUNT_STATUS_REASON", "ACCOUNT_TYPE", "ADDRESS1", "ADDRESS2", "BAN",
      "BANK_INFORMATION_TYPE", "BIC", "CARD_STATUS", "CELL_PHONE", "CELL_PHONE_COUNTRY_CODE_PREFIX",
      "CELL_PHONE_VERIFIED", "OTP_EXPIRATION_DATE", "CITY", "CONSENT_FOR_DETAILS", "COUNTRY",
      "currentServerUTCTimeMs", "DATA_CONSENT", "DATE_OF_BIRTH", "DOCUMENT_EXPIRE",
      "DOCUMENT_ISSUANCE", "DOCUMENT_NUMBER", "DOCUMENT_TYPE", "EMAIL", "FATHER", "FIRST_NAME",
      "GENDER", "IBAN", "LANGUAGE", "LAST_NAME", "msToExpirePassword", "PASSWORD", "PHONE",
      "PLAYER_CARD", "PLAYER_ID", "POSTAL_CODE", "PREFERRED_CONTACT_METHOD", "RESEARCH_CONSENT",
      "STATE", "TAX")

  /**
   * One adapter serves all 36 String-typed keys; the last argument is only a field name Moshi can
   * mention if lookup fails, not a restriction to accountStatus.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accountStatus")

  /**
   * CARD_STATUS is the only key parsed by the adapter Moshi resolves for
   * RemoteOpapPlayPlayerInfoCardStatus, so that type decides what JSON shape the value must have.
   */
  private val cardStatusAdapter: JsonAdapter<RemoteOpapPlayPlayerInfoCardStatus?> =
      moshi.adapter(RemoteOpapPlayPlayerInfoCardStatus::class.java, emptySet(), "cardStatus")

  /**
   * javaObjectType requests the boxed Boolean, so the result can be null instead of a primitive;
   * used only for CELL_PHONE_VERIFIED.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cellPhoneVerified")

  /**
   * Boxed Long for currentServerUTCTimeMs, so millisecond values beyond the Int range are
   * accepted.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "currentServerUTCTimeMs")

  /**
   * Boxed Int for msToExpirePassword; a number above 2147483647 (about 24.8 days in milliseconds),
   * or one with a fractional part such as 1.5, does not fit an Int and the read fails.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "msToExpirePassword")

  /**
   * Expects the reader to be positioned at a JSON object; beginObject throws if the next token is
   * anything else, including a JSON null. Each pass of the loop consumes one name and its value
   * until hasNext reports the closing brace.
   */
  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerInfoData {
    reader.beginObject()
    // Every property starts as null, so any key absent from the input, as with an empty object {},
    // leaves its property null in the result.
    var accountStatus: String? = null
    var accountStatusReason: String? = null
    var accountType: String? = null
    var address1: String? = null
    var address2: String? = null
    var ban: String? = null
    var bandInformationType: String? = null
    var bic: String? = null
    var cardStatus: RemoteOpapPlayPlayerInfoCardStatus? = null
    var cellPhone: String? = null
    var cellPhoneCountyCodePrefix: String? = null
    var cellPhoneVerified: Boolean? = null
    var otpExpirationDate: String? = null
    var city: String? = null
    var consentForDetails: String? = null
    var country: String? = null
    var currentServerUTCTimeMs: Long? = null
    var dataConsent: String? = null
    var dateOfBirth: String? = null
    var documentExpire: String? = null
    var documentIssuance: String? = null
    var documentNumber: String? = null
    var documentType: String? = null
    var email: String? = null
    var father: String? = null
    var firstName: String? = null
    var gender: String? = null
    var iban: String? = null
    var language: String? = null
    var lastName: String? = null
    var msToExpirePassword: Int? = null
    var password: String? = null
    var phone: String? = null
    var playerCard: String? = null
    var playerId: String? = null
    var postalCode: String? = null
    var preferredContactMethod: String? = null
    var researchConsent: String? = null
    var state: String? = null
    var tax: String? = null
    // If a key appears more than once, each occurrence overwrites the earlier value, so the last
    // one wins.
    while (reader.hasNext()) {
      // selectName compares the next name against options and returns its index, or -1 for a name
      // not in the table.
      when (reader.selectName(this.options)) {
        0 -> accountStatus = this.stringAdapter.fromJson(reader)

        1 -> accountStatusReason = this.stringAdapter.fromJson(reader)

        2 -> accountType = this.stringAdapter.fromJson(reader)

        3 -> address1 = this.stringAdapter.fromJson(reader)

        4 -> address2 = this.stringAdapter.fromJson(reader)

        5 -> ban = this.stringAdapter.fromJson(reader)

        6 -> bandInformationType = this.stringAdapter.fromJson(reader)

        7 -> bic = this.stringAdapter.fromJson(reader)

        8 -> cardStatus = this.cardStatusAdapter.fromJson(reader)

        9 -> cellPhone = this.stringAdapter.fromJson(reader)

        10 -> cellPhoneCountyCodePrefix = this.stringAdapter.fromJson(reader)

        11 -> cellPhoneVerified = this.booleanAdapter.fromJson(reader)

        12 -> otpExpirationDate = this.stringAdapter.fromJson(reader)

        13 -> city = this.stringAdapter.fromJson(reader)

        14 -> consentForDetails = this.stringAdapter.fromJson(reader)

        15 -> country = this.stringAdapter.fromJson(reader)

        16 -> currentServerUTCTimeMs = this.longAdapter.fromJson(reader)

        17 -> dataConsent = this.stringAdapter.fromJson(reader)

        18 -> dateOfBirth = this.stringAdapter.fromJson(reader)

        19 -> documentExpire = this.stringAdapter.fromJson(reader)

        20 -> documentIssuance = this.stringAdapter.fromJson(reader)

        21 -> documentNumber = this.stringAdapter.fromJson(reader)

        22 -> documentType = this.stringAdapter.fromJson(reader)

        23 -> email = this.stringAdapter.fromJson(reader)

        24 -> father = this.stringAdapter.fromJson(reader)

        25 -> firstName = this.stringAdapter.fromJson(reader)

        26 -> gender = this.stringAdapter.fromJson(reader)

        27 -> iban = this.stringAdapter.fromJson(reader)

        28 -> language = this.stringAdapter.fromJson(reader)

        29 -> lastName = this.stringAdapter.fromJson(reader)

        30 -> msToExpirePassword = this.integerAdapter.fromJson(reader)

        31 -> password = this.stringAdapter.fromJson(reader)

        32 -> phone = this.stringAdapter.fromJson(reader)

        33 -> playerCard = this.stringAdapter.fromJson(reader)

        34 -> playerId = this.stringAdapter.fromJson(reader)

        35 -> postalCode = this.stringAdapter.fromJson(reader)

        36 -> preferredContactMethod = this.stringAdapter.fromJson(reader)

        37 -> researchConsent = this.stringAdapter.fromJson(reader)

        38 -> state = this.stringAdapter.fromJson(reader)

        39 -> tax = this.stringAdapter.fromJson(reader)

        -1 -> {
          // On -1 the name is still unread, so both the name and its whole value, even a nested
          // object or array, must be skipped; otherwise the next pass would see the same name
          // again and the loop would not advance.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader is left just after this object.
    reader.endObject()
    // Arguments are passed by name, so their order here need not match the constructor's parameter
    // order.
    return RemoteOpapPlayPlayerInfoData(
        accountStatus = accountStatus,
        accountStatusReason = accountStatusReason,
        accountType = accountType,
        address1 = address1,
        address2 = address2,
        ban = ban,
        bandInformationType = bandInformationType,
        bic = bic,
        cardStatus = cardStatus,
        cellPhone = cellPhone,
        cellPhoneCountyCodePrefix = cellPhoneCountyCodePrefix,
        cellPhoneVerified = cellPhoneVerified,
        otpExpirationDate = otpExpirationDate,
        city = city,
        consentForDetails = consentForDetails,
        country = country,
        currentServerUTCTimeMs = currentServerUTCTimeMs,
        dataConsent = dataConsent,
        dateOfBirth = dateOfBirth,
        documentExpire = documentExpire,
        documentIssuance = documentIssuance,
        documentNumber = documentNumber,
        documentType = documentType,
        email = email,
        father = father,
        firstName = firstName,
        gender = gender,
        iban = iban,
        language = language,
        lastName = lastName,
        msToExpirePassword = msToExpirePassword,
        password = password,
        phone = phone,
        playerCard = playerCard,
        playerId = playerId,
        postalCode = postalCode,
        preferredContactMethod = preferredContactMethod,
        researchConsent = researchConsent,
        state = state,
        tax = tax
    )
  }

  /**
   * Writes one JSON object containing all 40 keys; it never writes a bare JSON null for the whole
   * value.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayPlayerInfoData?) {
    // A null root is rejected here instead of being written as JSON null; callers that need null
    // output go through nullSafe(), which handles null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, so output read back by fromJson maps each key
    // to the same property.
    writer.beginObject()
    // A null String, Boolean, Long or Int property is passed to its adapter, which writes JSON
    // null; with default JsonWriter settings the key and the null are then dropped, and they
    // appear only when serializeNulls is enabled.
    writer.name("ACCOUNT_STATUS")
    this.stringAdapter.toJson(writer, value_.accountStatus)
    writer.name("ACCOUNT_STATUS_REASON")
    this.stringAdapter.toJson(writer, value_.accountStatusReason)
    writer.name("ACCOUNT_TYPE")
    this.stringAdapter.toJson(writer, value_.accountType)
    writer.name("ADDRESS1")
    this.stringAdapter.toJson(writer, value_.address1)
    writer.name("ADDRESS2")
    this.stringAdapter.toJson(writer, value_.address2)
    writer.name("BAN")
    this.stringAdapter.toJson(writer, value_.ban)
    writer.name("BANK_INFORMATION_TYPE")
    this.stringAdapter.toJson(writer, value_.bandInformationType)
    writer.name("BIC")
    this.stringAdapter.toJson(writer, value_.bic)
    writer.name("CARD_STATUS")
    this.cardStatusAdapter.toJson(writer, value_.cardStatus)
    writer.name("CELL_PHONE")
    this.stringAdapter.toJson(writer, value_.cellPhone)
    writer.name("CELL_PHONE_COUNTRY_CODE_PREFIX")
    this.stringAdapter.toJson(writer, value_.cellPhoneCountyCodePrefix)
    writer.name("CELL_PHONE_VERIFIED")
    this.booleanAdapter.toJson(writer, value_.cellPhoneVerified)
    writer.name("OTP_EXPIRATION_DATE")
    this.stringAdapter.toJson(writer, value_.otpExpirationDate)
    writer.name("CITY")
    this.stringAdapter.toJson(writer, value_.city)
    writer.name("CONSENT_FOR_DETAILS")
    this.stringAdapter.toJson(writer, value_.consentForDetails)
    writer.name("COUNTRY")
    this.stringAdapter.toJson(writer, value_.country)
    // This key and msToExpirePassword are camelCase while the rest are upper case; each must be
    // written exactly as in options for fromJson to recognise it again.
    writer.name("currentServerUTCTimeMs")
    this.longAdapter.toJson(writer, value_.currentServerUTCTimeMs)
    writer.name("DATA_CONSENT")
    this.stringAdapter.toJson(writer, value_.dataConsent)
    writer.name("DATE_OF_BIRTH")
    this.stringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("DOCUMENT_EXPIRE")
    this.stringAdapter.toJson(writer, value_.documentExpire)
    writer.name("DOCUMENT_ISSUANCE")
    this.stringAdapter.toJson(writer, value_.documentIssuance)
    writer.name("DOCUMENT_NUMBER")
    this.stringAdapter.toJson(writer, value_.documentNumber)
    writer.name("DOCUMENT_TYPE")
    this.stringAdapter.toJson(writer, value_.documentType)
    writer.name("EMAIL")
    this.stringAdapter.toJson(writer, value_.email)
    writer.name("FATHER")
    this.stringAdapter.toJson(writer, value_.father)
    writer.name("FIRST_NAME")
    this.stringAdapter.toJson(writer, value_.firstName)
    writer.name("GENDER")
    this.stringAdapter.toJson(writer, value_.gender)
    writer.name("IBAN")
    this.stringAdapter.toJson(writer, value_.iban)
    writer.name("LANGUAGE")
    this.stringAdapter.toJson(writer, value_.language)
    writer.name("LAST_NAME")
    this.stringAdapter.toJson(writer, value_.lastName)
    // Written through the Int adapter, so the value is emitted as a whole number with no
    // fractional part.
    writer.name("msToExpirePassword")
    this.integerAdapter.toJson(writer, value_.msToExpirePassword)
    writer.name("PASSWORD")
    this.stringAdapter.toJson(writer, value_.password)
    writer.name("PHONE")
    this.stringAdapter.toJson(writer, value_.phone)
    writer.name("PLAYER_CARD")
    this.stringAdapter.toJson(writer, value_.playerCard)
    writer.name("PLAYER_ID")
    this.stringAdapter.toJson(writer, value_.playerId)
    writer.name("POSTAL_CODE")
    this.stringAdapter.toJson(writer, value_.postalCode)
    writer.name("PREFERRED_CONTACT_METHOD")
    this.stringAdapter.toJson(writer, value_.preferredContactMethod)
    writer.name("RESEARCH_CONSENT")
    this.stringAdapter.toJson(writer, value_.researchConsent)
    writer.name("STATE")
    this.stringAdapter.toJson(writer, value_.state)
    writer.name("TAX")
    this.stringAdapter.toJson(writer, value_.tax)
    writer.endObject()
  }

  /**
   * Capacity 50 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 28
   * for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerInfoData").append(')')
  }
}
