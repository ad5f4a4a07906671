/*
 * Converts UserAccountResponse to and from a JSON object with four named fields. fromJson reads
 * the fields in any order into locals, then builds the object directly when both Double fields
 * were seen, or else through the Kotlin synthetic default constructor. That constructor is found
 * by reflection and cached in constructorRef. toJson writes all four fields in a fixed order.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserAccountResponse>() {
	/**
	 * Default-arguments constructor, looked up on the first read that needs it and reused after
	 * that; volatile so other threads see a stored value.
	 */
	@Volatile
	private var constructorRef: Constructor<UserAccountResponse>? = null

	/**
	 * selectName returns the index in this list, so this order must match the cases in fromJson.
	 */
	private val options = JsonReader.Options.of("productIds", "balance", "buyingPower",
			"accountType")

	private val productIdsAdapter: JsonAdapter<List<String>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java,),
			emptySet(), "productIds")

	private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
			emptySet(), "balance")

	private val accountTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "accountType")

	override fun fromJson(reader: JsonReader): UserAccountResponse {
		reader.beginObject()
		// Each cleared bit marks a defaulted parameter that was present in the JSON.
		var mask = -1
		var productIds: List<String>? = null
		var balance: Double = 0.0
		var buyingPower: Double = 0.0
		var accountType: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				0 -> productIds = this.productIdsAdapter.fromJson(reader)
				1 -> {
					// A JSON null for balance throws rather than keeping 0.0, and buyingPower
					// below does the same.
					balance = this.doubleAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("balance", "balance", reader)
					mask = mask and (1 shl 1).inv()
				}
				2 -> {
					buyingPower = this.doubleAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("buyingPower", "buyingPower", reader)
					mask = mask and (1 shl 2).inv()
				}
				3 -> accountType = this.accountTypeAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// -7 means both Doubles were read: -1 with bit 1 cleared is -3, and with bit 2 also
		// cleared it is -7. Any other value goes to the synthetic constructor, where a set bit
		// asks for that parameter's default.
		if (mask == -7) {
			return UserAccountResponse(productIds, balance, buyingPower, accountType);
		}
		// Missing values are filled in by the synthetic constructor that applies the defaults.
		val constructor = this.constructorRef ?: UserAccountResponse::class.java
				.getDeclaredConstructor(List::class.java, Double::class.javaPrimitiveType,
				Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER)
				.also { this.constructorRef = it }
		return constructor.newInstance(productIds, balance, buyingPower, accountType, mask, null)
	}

	override fun toJson(writer: JsonWriter, value_: UserAccountResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
					" values.")
		}
		writer.beginObject()
		writer.name("productIds")
		this.productIdsAdapter.toJson(writer, value_.productIds)
		writer.name("balance")
		this.doubleAdapter.toJson(writer, value_.balance)
		writer.name("buyingPower")
		this.doubleAdapter.toJson(writer, value_.buyingPower)
		writer.name("accountType")
		this.accountTypeAdapter.toJson(writer, value_.accountType)
		writer.endObject()
	}

	/**
	 * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
	 * parenthesis.
	 */
	override fun toString(): kotlin.String {
		return StringBuilder(41).append("GeneratedJsonAdapter(").append("UserAccountResponse")
				.append(')').toString()
	}
}
