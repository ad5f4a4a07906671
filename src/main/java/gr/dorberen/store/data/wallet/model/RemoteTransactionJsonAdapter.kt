/*
 * Converts one transaction JSON object to and from RemoteTransaction with Moshi. The constructor
 * gets one nested adapter per value type from the given Moshi. fromJson matches each key against
 * the options table by index and fills local variables until the object closes, then builds the
 * result. toJson writes all eleven keys in a fixed order through the same adapters.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.GameProduct
import unnamed.TransactionType2

class RemoteTransactionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTransaction>() {

    /**
     * Index order is tied to the when branches in fromJson. "postBalance" sits at 7 and must meet
     * branch 7, so inserting a name shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "id", "status", "type", "amount", "next", "created",
        "productId", "postBalance", "fromDescription", "toDescription", "currency",
    )

    /**
     * One adapter per value type serves every field of that type, so this one also decodes status,
     * next, created, both descriptions and currency.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val typeAdapter = moshi.adapter<TransactionType2?>(TransactionType2::class.java, emptySet(), "type")
    /**
     * javaObjectType asks for the boxed Double adapter, which accepts JSON null; postBalance
     * reuses it.
     */
    private val amountAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "amount")
    private val productIdAdapter = moshi.adapter<GameProduct?>(GameProduct::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): RemoteTransaction {
        reader.beginObject()
        // Locals start null, so a key absent from the JSON leaves that property null.
        var id: String? = null
        var status: String? = null
        var type: TransactionType2? = null
        var amount: Double? = null
        var next: String? = null
        var created: String? = null
        var productId: GameProduct? = null
        var postBalance: Double? = null
        var fromDescription: String? = null
        var toDescription: String? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key is read again, and its later value overwrites the earlier one.
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> status = this.stringAdapter.fromJson(reader)
                2 -> type = this.typeAdapter.fromJson(reader)
                3 -> amount = this.amountAdapter.fromJson(reader)
                4 -> next = this.stringAdapter.fromJson(reader)
                5 -> created = this.stringAdapter.fromJson(reader)
                6 -> productId = this.productIdAdapter.fromJson(reader)
                7 -> postBalance = this.amountAdapter.fromJson(reader)
                8 -> fromDescription = this.stringAdapter.fromJson(reader)
                9 -> toDescription = this.stringAdapter.fromJson(reader)
                10 -> currency = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteTransaction(
            id = id, status = status, type = type, amount = amount,
            next = next, created = created, productId = productId,
            postBalance = postBalance, fromDescription = fromDescription,
            toDescription = toDescription, currency = currency,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteTransaction?) {
        // Null is refused instead of written; callers that may hold null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); this.stringAdapter.toJson(writer, value.id)
        writer.name("status"); this.stringAdapter.toJson(writer, value.status)
        writer.name("type"); this.typeAdapter.toJson(writer, value.type)
        writer.name("amount"); this.amountAdapter.toJson(writer, value.amount)
        writer.name("next"); this.stringAdapter.toJson(writer, value.next)
        writer.name("created"); this.stringAdapter.toJson(writer, value.created)
        writer.name("productId"); this.productIdAdapter.toJson(writer, value.productId)
        writer.name("postBalance"); this.amountAdapter.toJson(writer, value.postBalance)
        writer.name("fromDescription"); this.stringAdapter.toJson(writer, value.fromDescription)
        writer.name("toDescription"); this.stringAdapter.toJson(writer, value.toDescription)
        writer.name("currency"); this.stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    /**
     * Capacity 39 is the label's exact length: 21 for the prefix, 17 for RemoteTransaction and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(39)
        .append("GeneratedJsonAdapter(").append("RemoteTransaction").append(')').toString()
}
