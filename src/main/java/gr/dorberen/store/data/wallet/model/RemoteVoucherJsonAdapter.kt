/*
 * Converts one voucher JSON object to and from RemoteVoucher with Moshi. Four nested adapters, for
 * String, Double, Long and WalletVoucherStatus, are resolved once in the constructor and shared by
 * fields of the same type. fromJson reads keys in any order into locals before constructing the
 * record. toJson always emits the eleven keys in the options order.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

class RemoteVoucherJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteVoucher>() {

    /**
     * fromJson relies on this order: selectName returns a position in this list, and branch 8
     * expects "status". The list and the when branches must therefore change together.
     */
    private val options = JsonReader.Options.of(
        "voucherId", "amount", "retailerId", "terminalId", "channelId", "userId",
        "type", "issueDate", "status", "voucherProvider", "operatorId",
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "voucherId")
    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "amount")
    /**
     * Boxed Long, via javaObjectType, lets JSON null decode to null; retailerId, channelId, userId
     * and operatorId all share this adapter.
     */
    private val longAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "retailerId")
    /**
     * Turning a JSON value into WalletVoucherStatus is left to whatever adapter Moshi has for that
     * type.
     */
    private val statusAdapter = moshi.adapter<WalletVoucherStatus?>(WalletVoucherStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): RemoteVoucher {
        reader.beginObject()
        // Each local starts null, so missing keys give null properties instead of an error.
        var voucherId: String? = null
        var amount: Double? = null
        var retailerId: Long? = null
        var terminalId: String? = null
        var channelId: Long? = null
        var userId: Long? = null
        var type: String? = null
        var issueDate: String? = null
        var status: WalletVoucherStatus? = null
        var voucherProvider: String? = null
        var operatorId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last occurrence wins.
                0 -> voucherId = this.stringAdapter.fromJson(reader)
                1 -> amount = this.doubleAdapter.fromJson(reader)
                2 -> retailerId = this.longAdapter.fromJson(reader)
                3 -> terminalId = this.stringAdapter.fromJson(reader)
                4 -> channelId = this.longAdapter.fromJson(reader)
                5 -> userId = this.longAdapter.fromJson(reader)
                6 -> type = this.stringAdapter.fromJson(reader)
                7 -> issueDate = this.stringAdapter.fromJson(reader)
                8 -> status = this.statusAdapter.fromJson(reader)
                9 -> voucherProvider = this.stringAdapter.fromJson(reader)
                10 -> operatorId = this.longAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteVoucher(
            voucherId = voucherId, amount = amount, retailerId = retailerId,
            terminalId = terminalId, channelId = channelId, userId = userId,
            type = type, issueDate = issueDate, status = status,
            voucherProvider = voucherProvider, operatorId = operatorId,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteVoucher?) {
        // Writing a null voucher throws; wrapping the adapter with nullSafe() is the way to allow
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voucherId"); this.stringAdapter.toJson(writer, value.voucherId)
        writer.name("amount"); this.doubleAdapter.toJson(writer, value.amount)
        writer.name("retailerId"); this.longAdapter.toJson(writer, value.retailerId)
        writer.name("terminalId"); this.stringAdapter.toJson(writer, value.terminalId)
        writer.name("channelId"); this.longAdapter.toJson(writer, value.channelId)
        writer.name("userId"); this.longAdapter.toJson(writer, value.userId)
        writer.name("type"); this.stringAdapter.toJson(writer, value.type)
        writer.name("issueDate"); this.stringAdapter.toJson(writer, value.issueDate)
        writer.name("status"); this.statusAdapter.toJson(writer, value.status)
        writer.name("voucherProvider"); this.stringAdapter.toJson(writer, value.voucherProvider)
        writer.name("operatorId"); this.longAdapter.toJson(writer, value.operatorId)
        writer.endObject()
    }

    /**
     * 35 = 21 for the prefix + 13 for RemoteVoucher + 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(").append("RemoteVoucher").append(')').toString()
}
