/*
 * A loyalty prize as the UI sees it, with images, status, types, voucher data, dates, an optional
 * reward and a mission id, readable by a generated Moshi adapter and passable as a Parcelable.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so the two must change together. Each nullable enum and the reward are preceded by an int flag,
 * 0 for null and 1 for present. Enums travel by their name.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

@Keep
@JsonClass(generateAdapter = true)
data class LoyaltyPrizeUiItem (
    val id: String,
    val prizeImageHistory: String,
    val prizeImageSuccess: String,
    val prizeStatus: LoyaltyPrizeStatusUI?,
    val prizeType: List<LoyaltyPrizeUiType>,
    val valueType: LoyaltyPrizeValueType?,
    val voucherCode: String,
    val voucherBarcode: String,
    val prizeCategory: LoyaltyPrizeCategoryUI?,
    val date: Long,
    val wonDate:Long,
    val showActiveIndicator: Boolean,
    val reward: LoyaltyRewardUiItem?,
    val missionId:String?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoyaltyPrizeUiItem> = object : Parcelable.Creator<LoyaltyPrizeUiItem> {
            // Any mismatch in read order with writeToParcel shifts every later field. valueOf
            // throws if a written name no longer exists in the enum.
            override fun createFromParcel(source: Parcel): LoyaltyPrizeUiItem = LoyaltyPrizeUiItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else LoyaltyPrizeStatusUI.valueOf(source.readString()!!),
                source.readInt().let { size -> ArrayList<LoyaltyPrizeUiType>(size).apply { repeat(size) { add(LoyaltyPrizeUiType.valueOf(source.readString()!!)) } } },
                if (source.readInt() == 0) null else LoyaltyPrizeValueType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else LoyaltyPrizeCategoryUI.valueOf(source.readString()!!),
                source.readLong(),
                source.readLong(),
                source.readInt() != 0,
                if (source.readInt() == 0) null else LoyaltyRewardUiItem.CREATOR.createFromParcel(source),
                source.readString()
            )
            override fun newArray(size: Int): Array<LoyaltyPrizeUiItem?> = arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(prizeImageHistory)
        writeString(prizeImageSuccess)
        // Flag first, so the reader knows whether a name string follows. For example, a null
        // status writes only 0.
        if (prizeStatus == null) writeInt(0)
        else {
            writeInt(1)
            writeString(prizeStatus.name)
        }
        // The count comes before the names so the reader can size the list and loop. An empty list
        // writes just 0.
        writeInt(prizeType.size)
        prizeType.forEach{writeString(it.name)}
        if (valueType == null) writeInt(0)
        else {
            writeInt(1)
            writeString(valueType.name)
        }
        writeString(voucherCode)
        writeString(voucherBarcode)
        if (prizeCategory == null) writeInt(0)
        else {
            writeInt(1)
            writeString(prizeCategory.name)
        }
        writeLong(date)
        writeLong(wonDate)
        // Boolean stored as an int. The reader treats any nonzero value as true.
        writeInt((if (showActiveIndicator) 1 else 0))
        if (reward == null) writeInt(0)
        else {
            writeInt(1)
            // The reward's fields are written inline, so LoyaltyRewardUiItem.CREATOR must consume
            // exactly what it writes.
            reward.writeToParcel(this, flags)
        }
        // Nullable, so no flag is needed. writeString and readString carry null themselves.
        writeString(missionId)
    }
}
