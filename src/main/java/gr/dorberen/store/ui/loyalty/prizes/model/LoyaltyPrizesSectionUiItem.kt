/*
 * Holds one titled group of prizes and flattens it into a Parcel: the section title, then the
 * prize count, then each prize through its own writeToParcel. SectionItemParcelCreator reads the
 * values back in exactly that order, so both sides must change together.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoyaltyPrizesSectionUiItem(
    val sectionTitle: Int,
    val prizes: List<LoyaltyPrizeUiItem>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sectionTitle)
        out.writeInt(prizes.size)
        prizes.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class SectionItemParcelCreator : Parcelable.Creator<LoyaltyPrizesSectionUiItem> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPrizesSectionUiItem {
            val sectionTitle = parcel.readInt()
            val prizesSize = parcel.readInt()
            // The count read just before this line sizes both the list and the loop. Each
            // createFromParcel call consumes one prize and leaves the parcel at the next one.
            val prizes = ArrayList<LoyaltyPrizeUiItem>(prizesSize)
            repeat(prizesSize) {
                prizes.add(LoyaltyPrizeUiItem.CREATOR.createFromParcel(parcel))
            }
            return LoyaltyPrizesSectionUiItem(sectionTitle, prizes)
        }

        override fun newArray(size: Int): Array<LoyaltyPrizesSectionUiItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPrizesSectionUiItem> = SectionItemParcelCreator()
    }
}
