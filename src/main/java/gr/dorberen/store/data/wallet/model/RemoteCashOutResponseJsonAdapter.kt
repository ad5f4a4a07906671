/*
 * Maps a JSON object with optional "voucher" and "status" keys to RemoteCashOutResponse and back.
 * Each value goes to an adapter that Moshi supplies for RemoteVoucher or VoucherStatus, looked up
 * once at construction and reused for every call.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import unnamed.VoucherStatus

public class RemoteCashOutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCashOutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("voucher", "status")

  private val voucherAdapter: JsonAdapter<RemoteVoucher?> = moshi.adapter<RemoteVoucher?>(RemoteVoucher::class.java, emptySet(), "voucher")

  /**
   * How a status value is read or written depends wholly on the adapter Moshi returns for
   * VoucherStatus.
   */
  private val statusAdapter: JsonAdapter<VoucherStatus?> = moshi.adapter<VoucherStatus?>(VoucherStatus::class.java, emptySet(), "status")

  /**
   * Capacity 43 is the text length: 21 for the prefix, 21 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteCashOutResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteCashOutResponse {
    var voucher: RemoteVoucher? = null
    var status: VoucherStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> voucher = voucherAdapter.fromJson(reader)
        1 -> status = statusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCashOutResponse(
        voucher = voucher,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCashOutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // voucher is written before status. Keys whose value is null may be dropped by the writer,
    // depending on its serializeNulls setting.
    writer.beginObject()
    writer.name("voucher")
    voucherAdapter.toJson(writer, value_.voucher)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
