/*
 * Converts PlacedBetPushNotificationRequest to and from a JSON object with Moshi, one field at a
 * time. fromJson matches each key against one options table and keeps the decoded values in locals
 * until the object ends. It then builds the request with the plain constructor when source was
 * read, or else through a reflected defaults constructor that is looked up once and cached. toJson
 * writes all seven keys back.
 */
package gr.dorberen.sportsbook.ui.betslip.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlacedBetPushNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlacedBetPushNotificationRequest>() {

    /**
     * Key order here fixes the indices that selectName returns, so the branches in fromJson must
     * use the same order; a new key needs a branch and a constructor argument.
     */
    private val options = JsonReader.Options.of(
        "ticketId", "stake", "sport", "source", "freebets", "isTipster", "outcomes"
    )

    /**
     * One String adapter serves ticketId, sport and source; the last argument only names the field
     * in error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ticketId")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "stake")
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "freebets")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isTipster")
    private val outcomesAdapter = moshi.adapter<List<PlacedBetPushNotificationOutcome>>(
        Types.newParameterizedType(List::class.java, PlacedBetPushNotificationOutcome::class.java),
        emptySet(),
        "outcomes"
    )

    /**
     * Defaults constructor, found by reflection on first need and volatile so other threads see it
     * once set; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlacedBetPushNotificationRequest>? = null

    override fun fromJson(reader: JsonReader): PlacedBetPushNotificationRequest {
        reader.beginObject()

        var ticketId: String? = null
        var stake: Double? = null
        var sport: String? = null
        var source: String? = null
        var freebets: Float? = null
        var isTipster: Boolean? = null
        var outcomes: List<PlacedBetPushNotificationOutcome>? = null
        // Bit 3 is cleared once "source" was read; otherwise the default constructor supplies it.
        var mask: Int = -1

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose name
            // and value are skipped so extra fields are ignored.
            when (reader.selectName(options)) {
                // A JSON null for a non-null field fails at once with unexpectedNull; outcomes is
                // the only field read without this check.
                0 -> ticketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId", "ticketId", reader)
                1 -> stake = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stake", "stake", reader)
                2 -> sport = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport", "sport", reader)
                3 -> { source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader); mask = 0xFFFFFFF7.toInt() }
                4 -> freebets = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freebets", "freebets", reader)
                5 -> isTipster = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTipster", "isTipster", reader)
                6 -> outcomes = outcomesAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Reached only when source was read, so the plain constructor runs; a field still absent,
        // e.g. sport in {"ticketId":"A","stake":2.0,"source":"x"}, throws missingProperty.
        if (mask == 0xFFFFFFF7.toInt()) {
            return PlacedBetPushNotificationRequest(
                ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
                stake = stake ?: throw Util.missingProperty("stake", "stake", reader),
                sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
                source = source as String,
                freebets = freebets ?: throw Util.missingProperty("freebets", "freebets", reader),
                isTipster = isTipster ?: throw Util.missingProperty("isTipster", "isTipster", reader),
                outcomes = outcomes
            )
        }

        var ctor = constructorRef
        if (ctor == null) {
            // Parameter list matches the Kotlin defaults constructor: the seven fields, then an
            // Int mask whose set bits select default values, then a marker passed as null.
            ctor = PlacedBetPushNotificationRequest::class.java.getDeclaredConstructor(
                String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java,
                Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // source is passed as null here, and the set bit 3 in mask makes the constructor use its
        // default instead.
        return ctor.newInstance(
            ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
            stake ?: throw Util.missingProperty("stake", "stake", reader),
            sport ?: throw Util.missingProperty("sport", "sport", reader),
            source,
            freebets ?: throw Util.missingProperty("freebets", "freebets", reader),
            isTipster ?: throw Util.missingProperty("isTipster", "isTipster", reader),
            outcomes,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlacedBetPushNotificationRequest?) {
        // Writes non-null values only; nullSafe() wraps the adapter to emit JSON null.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        // All seven keys are written on every call, in this fixed order.
        writer.name("ticketId"); stringAdapter.toJson(writer, value_.ticketId)
        writer.name("stake"); doubleAdapter.toJson(writer, value_.stake)
        writer.name("sport"); stringAdapter.toJson(writer, value_.sport)
        writer.name("source"); stringAdapter.toJson(writer, value_.source)
        writer.name("freebets"); floatAdapter.toJson(writer, value_.freebets)
        writer.name("isTipster"); booleanAdapter.toJson(writer, value_.isTipster)
        writer.name("outcomes"); outcomesAdapter.toJson(writer, value_.outcomes)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(54).apply { append("GeneratedJsonAdapter("); append("PlacedBetPushNotificationRequest"); append(')') }.toString()
    }
}
