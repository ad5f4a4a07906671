/*
 * Puts a lottery message and a lotto-promos message under one sealed type. Each variant writes its
 * own equals, hashCode and toString, so instances compare by value the way data classes do.
 */
package gr.dorberen.store.ui.findsuccess.model

import androidx.annotation.Keep

/**
 * Sealed, so a `when` over LotteryMessage and LottoPromosMessage is exhaustive without an else branch.
 */
@Keep
sealed class TicketMessageUiItem {
    /**
     * Two instances are equal only when item and bannedDate both match, so the same entry with
     * different dates counts as different.
     */
    class LotteryMessage(val item: LotteryMessageUiItem, val bannedDate: String = "") : TicketMessageUiItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LotteryMessage) return false
            if (item != other.item) return false
            if (bannedDate != other.bannedDate) return false
            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            // Mixes the two fields with the 31 multiplier, so any two objects that equals treats
            // as equal get equal hashes.
            result = 31 * result + bannedDate.hashCode()
            return result
        }

        override fun toString(): String {
            return "LotteryMessage(item=$item, bannedDate=$bannedDate)"
        }
    }

    /**
     * Equality and hash depend on item alone, so any two wrappers of the same entry can stand in
     * for each other as map keys.
     */
    class LottoPromosMessage(val item: LottoPromosMessageUiItem) : TicketMessageUiItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LottoPromosMessage) return false
            if (item != other.item) return false
            return true
        }

        override fun hashCode(): Int {
            return item.hashCode()
        }

        override fun toString(): String {
            return "LottoPromosMessage(item=$item)"
        }
    }
}
