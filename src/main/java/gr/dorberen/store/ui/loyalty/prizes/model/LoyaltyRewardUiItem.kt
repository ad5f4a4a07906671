/*
 * Describes a reward with an amount, texts and a terms link, readable by Moshi and able to pass
 * between Android components as a Parcel. writeToParcel stores amount, title, description and
 * termsUrl in that order, and RewardItemParcelCreator reads them back in the same order.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LoyaltyRewardUiItem(
    val amount: Double,
    val title: String,
    val description: String,
    val termsUrl: String,
) : Parcelable {

    class RewardItemParcelCreator : Parcelable.Creator<LoyaltyRewardUiItem> {
        override fun createFromParcel(parcel: Parcel): LoyaltyRewardUiItem {
            // Each readString result is forced non-null. This holds because writeToParcel writes
            // only the non-null properties, but a parcel written another way would throw here.
            return LoyaltyRewardUiItem(
                amount = parcel.readDouble(),
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                termsUrl = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LoyaltyRewardUiItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(amount)
        out.writeString(title)
        out.writeString(description)
        out.writeString(termsUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyRewardUiItem> = RewardItemParcelCreator()
    }
}
