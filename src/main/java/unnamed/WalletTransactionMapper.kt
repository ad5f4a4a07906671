/*
 * Turns pages of wallet transactions into display rows: a date header for each new day, followed
 * by transaction rows whose background marks their place in that day's group. State persists
 * across calls. items holds every row produced since the last first page, and lastDateKey holds
 * the last day seen, so a day split over two pages gets one header and the row returned last is
 * restyled in place. Pages must arrive in order, starting with one flagged isFirstPage.
 */
package unnamed

import kotlin.math.sign

class WalletTransactionMapper {

    /**
     * Rows already returned to the caller are kept here so that a later page can change their
     * background in place.
     */
    private val items = mutableListOf<TransactionItem>()
    /**
     * Day key, as dd/MM/yyyy, of the last group in the previous page; null means no day is open
     * yet.
     */
    private var lastDateKey: String? = null

    fun groupTransactionsByDate(wallet: WalletTransactions): Pair<Long, List<TransactionItem>> {

        if (wallet.isFirstPage) {
            lastDateKey = null
            items.clear()
        }

        // Only an empty first page returns a single default TransactionItem. A later empty page
        // falls through and returns an empty list.
        if (wallet.transactions.isEmpty() && items.isEmpty()) {

            return Pair(
                wallet.pagesAvailable,
                listOf(
                    TransactionItem()
                )
            )

        }

        // groupBy keeps keys in the order they first appear, so headers follow the order of
        // transactions in the page.
        val grouped = wallet.transactions.groupBy { transaction ->
            transaction.timestamp.formatMillis("dd/MM/yyyy")
        }
        val list = mutableListOf<TransactionItem>()
        grouped.keys.forEach { dateKey ->

            if (lastDateKey != dateKey) {

                list.add(
                    TransactionItem(
                        header = dateKey.convertDateFormat("dd/MM/yyyy",
                            "dd MMMM")
                    )
                )
            } else {
                // The day continues from the previous page, so no header is added. The earlier
                // last row, styled as last, becomes first if the row before it is a header, or
                // middle otherwise. Example: items [header, A] and the same day arriving again
                // gives A the first background.
                val position = items.lastIndex - 1
                val hasHeader = items.getOrNull(position)?.header != null
                val item = items.lastOrNull()
                item?.background = itemBackground(
                    isFirstItem = hasHeader,
                    isLastItem = false
                )
            }

            grouped[dateKey]?.forEachIndexed { index, wallet ->
                val isFirstItem = index == 0 && lastDateKey != dateKey
                // A day with one row and a header gets the single background; a day with three
                // rows gets first, middle and last.
                val isLastItem = grouped[dateKey]?.lastIndex == index
                val item = TransactionItem(
                    title = wallet.getType(),
                    id = wallet.id,
                    subtitle = wallet.timestamp.formatMillis("HH:mm"),
                    amount = wallet.amount.formatSignAmountWithEuro(),
                    signColorRes = wallet.amount.amountColor(),
                    background = itemBackground(
                        isFirstItem = isFirstItem,
                        isLastItem = isLastItem
                    )
                )
                list.add(item)
            }
        }

        // Recorded only after the loop, so every key in this page is compared with the previous
        // page's last day.
        lastDateKey = grouped.keys.lastOrNull()
        items.addAll(list)

        // Only this page's rows are returned; earlier rows changed above are not sent again.
        return Pair(wallet.pagesAvailable, list)

    }

    /**
     * Maps the wallet type and product to a display type; the sign color goes on the row, as the
     * display type is shared by every row of that type.
     */
    private fun WalletTransaction.getType(): TransactionType {
        // The when has no else, so each WalletTransactionType constant must have a branch. Both
        // manual-adjust types share MANUAL_ADJUST.
        return when (walletTransactionType) {
            WalletTransactionType.BUY -> {
                when (productId) {
                    GameProduct.POWERSPIN -> {
                        TransactionType.BUY_POWERSPIN
                    }
                    GameProduct.EUROJACKPOT -> {
                        TransactionType.BUY_EUROJACKPOT
                    }
                    GameProduct.KINO -> {
                        TransactionType.BUY_KINO
                    }
                    GameProduct.SPORTSBOOK -> {
                        TransactionType.BUY_SPORTSBOOK
                    }
                    GameProduct.FIREBLAZE -> {
                        TransactionType.BUY_FIREBLAZE
                    }
                    else -> TransactionType.UNKNOWN
                }
            }
            WalletTransactionType.PRIZE -> {
                when (productId) {
                    GameProduct.POWERSPIN -> {
                        TransactionType.BET_WINNING_POWERSPIN
                    }
                    GameProduct.EUROJACKPOT -> {
                        TransactionType.BET_WINNING_EUROJACKPOT
                    }
                    GameProduct.KINO -> {
                        TransactionType.BET_WINNING_KINO
                    }
                    GameProduct.SPORTSBOOK -> {
                        TransactionType.BET_WINNING_SPORTSBOOK
                    }
                    GameProduct.FIREBLAZE -> {
                        TransactionType.BET_WINNING_FIREBLAZE
                    }
                    else -> TransactionType.UNKNOWN
                }
            }
            WalletTransactionType.ADJUST -> TransactionType.BUY_SPORTSBOOK
            WalletTransactionType.TT_PRIZE_IN -> TransactionType.PRIZE_IN

            WalletTransactionType.TT_PRIZE_OUT -> TransactionType.CASH_OUT
            WalletTransactionType.TT_TRANSFER_IN -> TransactionType.TOP_UP
            WalletTransactionType.TT_REFUND -> TransactionType.REFUND
            WalletTransactionType.TT_TRANSFER_OUT -> TransactionType.WITHDRAW
            WalletTransactionType.TT_MANUAL_ADJUST -> TransactionType.MANUAL_ADJUST
            WalletTransactionType.TT_MANUAL_ADJUST_NON_WITHDRAWABLE -> TransactionType.MANUAL_ADJUST
            WalletTransactionType.TT_BLOCKED_ACCOUNT -> TransactionType.ACCOUNT_BLOCKED
            WalletTransactionType.TT_CLOSING_ACCOUNT -> TransactionType.ACCOUNT_CLOSED
            WalletTransactionType.TT_CANCEL -> TransactionType.CANCELED_BET
            WalletTransactionType.TT_FRAUD -> TransactionType.FRAUD
            WalletTransactionType.TT_RESERVE -> TransactionType.RESERVED
            WalletTransactionType.CANCEL -> TransactionType.CANCEL_SPORTSBOOK
            WalletTransactionType.REFUND -> TransactionType.SPORTSBOOK_REFUND
            WalletTransactionType.UNKNOWN -> TransactionType.UNKNOWN
        }
    }

    /**
     * Example: a one-row day passes true and true and gets singleItemBackground.
     */
    private fun itemBackground(isFirstItem: Boolean, isLastItem: Boolean): Int {
        return when {
            isFirstItem && isLastItem -> ColorTokens.singleItemBackground // Single item in list
            isFirstItem -> ColorTokens.firstItemBackground // First item of list with multiple items
            isLastItem -> ColorTokens.lastItemBackground // Last item of list
            else -> ColorTokens.middleItemBackground
        }
    }

    private fun Double.amountColor(): Int {
        return when {
            // Only negative amounts get the negative color; zero and positive amounts use the
            // default.
            sign < 0 -> AmountColors.negativeAmount
            else -> AmountColors.defaultAmount
        }
    }

}
