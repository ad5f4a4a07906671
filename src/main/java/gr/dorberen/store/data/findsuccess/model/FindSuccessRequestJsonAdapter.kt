/*
 * Maps FindSuccessRequest to and from a JSON object whose keys follow the @Json names, such as
 * pam_id and draw_time. fromJson first collects every key into local variables and uses mask0 to
 * track which of the two defaulted properties arrived. It builds the object only after the whole
 * JSON object is read. When both defaulted properties arrived, it calls the normal constructor.
 * Otherwise it calls Kotlin's default-arguments constructor through reflection and caches that
 * constructor in constructorCache. toJson writes all eighteen keys in declaration order, each with
 * its matching typed adapter.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.store.domain.openbet.entity.MappedOpenBetOutcome
import java.lang.reflect.Constructor

internal class FindSuccessRequestJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<FindSuccessRequest>() {
	/**
	 * Order matters here: selectName returns a key's position in this list, and the branches in
	 * fromJson are numbered to match.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("barcode",
			"uuid",
			"pam_id",
			"msisdn",
			"lang",
			"polling",
			"played",
			"game",
			"wager_id",
			"draw_id",
			"draw_time",
			"push_on",
			"freebet",
			"is_tipster",
			"outcomes",
			"type",
			"combo",
			"consecutive_draws")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		emptySet(), "barcode")

	private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
		emptySet(), "polling")

	/**
	 * This primitive Int adapter serves played and push_on, the two non-null Int properties.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
		emptySet(), "played")

	private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
		emptySet(), "wagerId")

	private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
		emptySet(), "freebet")

	private val outcomesAdapter:
			JsonAdapter<List<MappedOpenBetOutcome>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
				MappedOpenBetOutcome::class.java), emptySet(), "outcomes")

	@Volatile
	private var constructorCache: Constructor<FindSuccessRequest>? = null

	override fun fromJson(reader: JsonReader): FindSuccessRequest {
		var barcode: kotlin.String? = null
		var uuid: kotlin.String? = null
		var playerId: kotlin.String? = null
		var msisdn: kotlin.String? = null
		var lang: kotlin.String? = null
		var polling: kotlin.Int? = null
		var played: kotlin.Int? = null
		var game: kotlin.String? = null
		var wagerId: kotlin.Long? = null
		var firstDrawId: kotlin.String? = null
		var firstDrawTime: kotlin.Long? = null
		// Starts at 0 rather than null, so the reflective call gets a non-null Int for the
		// primitive parameter even when push_on is absent. The set mask bit then makes the
		// constructor use its own default.
		var pushOn: kotlin.Int? = 0
		var freebet: kotlin.Float? = null
		var isTipster: kotlin.Int? = null
		var outcomes: List<MappedOpenBetOutcome>? = null
		var type: kotlin.String? = null
		var combo: kotlin.Int? = null
		var consecutiveDraws: kotlin.Int? = null

		// All bits set means every parameter still uses its default. A present key clears the bit
		// at its constructor position: bit 1 for uuid and bit 11 for pushOn.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					barcode = stringAdapter.fromJson(reader)
				}

				1 -> {
					uuid = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000002.inv()
				}

				2 -> {
					playerId = stringAdapter.fromJson(reader)
				}

				3 -> {
					msisdn = stringAdapter.fromJson(reader)
				}

				4 -> {
					lang = stringAdapter.fromJson(reader)
				}

				5 -> {
					polling = integerAdapter.fromJson(reader)
				}

				6 -> {
					// A JSON null for played fails here, while an absent played is only caught
					// when the object is constructed.
					played = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("played",
						"played", reader)
				}

				7 -> {
					game = stringAdapter.fromJson(reader)
				}

				8 -> {
					wagerId = longAdapter.fromJson(reader)
				}

				9 -> {
					firstDrawId = stringAdapter.fromJson(reader)
				}

				10 -> {
					firstDrawTime = longAdapter.fromJson(reader)
				}

				11 -> {
					pushOn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushOn",
						"push_on", reader)
					// Example: {"push_on": 1} with no uuid leaves mask0 as -1 and not 0x800, which
					// is 0xFFFFF7FF. That differs from the both-present value 0xFFFFF7FD, so the
					// reflective path runs with uuid defaulted.
					mask0 = mask0 and 0x00000800.inv()
				}

				12 -> {
					freebet = floatAdapter.fromJson(reader)
				}

				13 -> {
					isTipster = integerAdapter.fromJson(reader)
				}

				14 -> {
					outcomes = outcomesAdapter.fromJson(reader)
				}

				15 -> {
					type = stringAdapter.fromJson(reader)
				}

				16 -> {
					combo = integerAdapter.fromJson(reader)
				}

				17 -> {
					consecutiveDraws = integerAdapter.fromJson(reader)
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Both defaulted properties (uuid, pushOn) were present: call the primary constructor directly
		if (mask0 == 0xFFFFF7FD.toInt()) {
			// pushOn!! cannot throw on this path, because its bit is cleared only after a non-null
			// read.
			return FindSuccessRequest(
				barcode = barcode,
				uuid = uuid,
				playerId = playerId,
				msisdn = msisdn,
				lang = lang,
				polling = polling,
				played = played ?: throw Util.missingProperty("played", "played", reader),
				game = game,
				wagerId = wagerId,
				firstDrawId = firstDrawId,
				firstDrawTime = firstDrawTime,
				pushOn = pushOn!!,
				freebet = freebet,
				isTipster = isTipster,
				outcomes = outcomes,
				type = type,
				combo = combo,
				consecutiveDraws = consecutiveDraws
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			var localConstructor = constructorCache
			if (localConstructor == null) {
				// The parameter list is the 18 property types in declaration order, then an Int
				// for the mask, then the marker type that identifies Kotlin's synthetic
				// default-arguments constructor.
				localConstructor =
					FindSuccessRequest::class.java.getDeclaredConstructor(String::class.java,
						String::class.java, String::class.java, String::class.java,
						String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
						String::class.java, Long::class.javaObjectType, String::class.java,
						Long::class.javaObjectType, Int::class.javaPrimitiveType,
						Float::class.javaObjectType, Int::class.javaObjectType, List::class.java,
						String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
						Integer.TYPE,
						Util.DEFAULT_CONSTRUCTOR_MARKER)
				this.constructorCache = localConstructor
			}
			// mask0 tells the constructor which parameters to replace with their defaults, and the
			// trailing null fills the marker parameter. played is still checked first, so a
			// missing key raises a named-property error.
			return localConstructor.newInstance(
				barcode,
				uuid,
				playerId,
				msisdn,
				lang,
				polling,
				played ?: throw Util.missingProperty("played", "played", reader),
				game,
				wagerId,
				firstDrawId,
				firstDrawTime,
				pushOn,
				freebet,
				isTipster,
				outcomes,
				type,
				combo,
				consecutiveDraws,
				mask0,
				null
			)
		}
	}

	/**
	 * Throws on a null value. Null properties are still handed to their adapters, so whether a
	 * null field appears in the output depends on the writer's serializeNulls setting.
	 */
	override fun toJson(writer: JsonWriter, value: FindSuccessRequest?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("barcode")
		stringAdapter.toJson(writer, value.barcode)
		writer.name("uuid")
		stringAdapter.toJson(writer, value.uuid)
		writer.name("pam_id")
		stringAdapter.toJson(writer, value.playerId)
		writer.name("msisdn")
		stringAdapter.toJson(writer, value.msisdn)
		writer.name("lang")
		stringAdapter.toJson(writer, value.lang)
		writer.name("polling")
		integerAdapter.toJson(writer, value.polling)
		writer.name("played")
		intAdapter.toJson(writer, value.played)
		writer.name("game")
		stringAdapter.toJson(writer, value.game)
		writer.name("wager_id")
		longAdapter.toJson(writer, value.wagerId)
		writer.name("draw_id")
		stringAdapter.toJson(writer, value.firstDrawId)
		writer.name("draw_time")
		longAdapter.toJson(writer, value.firstDrawTime)
		writer.name("push_on")
		intAdapter.toJson(writer, value.pushOn)
		writer.name("freebet")
		floatAdapter.toJson(writer, value.freebet)
		writer.name("is_tipster")
		integerAdapter.toJson(writer, value.isTipster)
		writer.name("outcomes")
		outcomesAdapter.toJson(writer, value.outcomes)
		writer.name("type")
		stringAdapter.toJson(writer, value.type)
		writer.name("combo")
		integerAdapter.toJson(writer, value.combo)
		writer.name("consecutive_draws")
		integerAdapter.toJson(writer, value.consecutiveDraws)
		writer.endObject()
	}

	/**
	 * 40 equals the length of GeneratedJsonAdapter(FindSuccessRequest), that is 21 + 18 + 1
	 * characters.
	 */
	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("FindSuccessRequest").append(')')
	}
}
