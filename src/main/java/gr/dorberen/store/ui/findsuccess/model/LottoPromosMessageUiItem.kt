/*
 * Pairs each lotto-promos ticket state with a description resource and an icon resource.
 * TicketMessageUiItem.LottoPromosMessage wraps one of these values.
 */
package gr.dorberen.store.ui.findsuccess.model

import androidx.annotation.Keep
import unnamed.ColorTokens2
import unnamed.ResourceIds

@Keep
enum class LottoPromosMessageUiItem(val description: Int? = null, val iconRes: Int? = null) {
    LOTTO_PROMOS_OPEN(
        description = ResourceIds.lottoPromosOpenDescription,
        iconRes = ColorTokens2.icLottoPromosOpen,
    ),
    LOTTO_PROMOS_CANCELLED(
        description = ResourceIds.lottoPromosCancelledDescription,
        iconRes = ColorTokens2.icLottoPromosCancelled,
    ),
    LOTTO_PROMOS_EXPIRED(
        description = ResourceIds.lottoPromosExpiredDescription,
        iconRes = ColorTokens2.icLottoPromosExpired,
    ),
    LOTTO_PROMOS_LOST(
        description = ResourceIds.lottoPromosLostDescription,
        iconRes = ColorTokens2.icLottoPromosLost,
    ),
    LOTTO_PROMOS_WON(
        description = ResourceIds.lottoPromosWonDescription,
        iconRes = ColorTokens2.icLottoPromosWon,
    ),
    LOTTO_PROMOS_REDEEMED(
        description = ResourceIds.lottoPromosRedeemedDescription,
        iconRes = ColorTokens2.icLottoPromosRedeemed,
    ),
    /**
     * The only entry with no arguments, so description and iconRes are both null here, while every
     * other entry sets both.
     */
    NO_MESSAGE,
}
