/*
 * Maps each transaction kind to the resources a row shows for it: a title string, a symbol
 * drawable, the symbol's background color and a content color. Entries fall into a few groups that
 * share one symbol and color set and differ only in title. Because viewQR and titleTextColorRes
 * have defaults but sit between required parameters, every entry must pass its arguments by name.
 * Entry order fixes each constant's ordinal and the order of values().
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Display attributes for each transaction kind: title string, symbol drawable and colors. The
 * title color defaults to AmountColors.k, and no constant here sets viewQR, so it is false for
 * all. A row's sign color is its own (TransactionItem.signColorRes).
 */
enum class TransactionType(

    @StringRes
    val titleRes: Int,
    val viewQR: Boolean = false,

    @ColorRes
    val titleTextColorRes: Int = AmountColors.k,

    @DrawableRes
    val symbolRes: Int,

    @ColorRes
    val symbolBackgroundColorRes: Int,

    @ColorRes
    val contentColor: Int,
) {
    /**
     * The five BUY_ entries share symbol F, background b1 and content a1, the same set WITHDRAW
     * uses with symbol o instead.
     */
    BUY_KINO(
        titleRes = ResourceIds.lv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    BUY_POWERSPIN(
        titleRes = ResourceIds.mv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    BUY_SPORTSBOOK(
        titleRes = ResourceIds.nv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    BUY_EUROJACKPOT(
        titleRes = ResourceIds.jv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    BUY_FIREBLAZE(
        titleRes = ResourceIds.kv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    /**
     * CANCEL_SPORTSBOOK and CASH_OUT pair background k with content W, so their symbol background
     * matches the default title color k.
     */
    CANCEL_SPORTSBOOK(
        titleRes = ResourceIds.ov,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.k,
        contentColor = AmountColors.W
    ),

    /**
     * Each winning entry overrides the title color to L and uses symbol q on background j.
     */
    BET_WINNING_KINO(
        titleRes = ResourceIds.fv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    BET_WINNING_POWERSPIN(
        titleRes = ResourceIds.gv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    BET_WINNING_SPORTSBOOK(
        titleRes = ResourceIds.hv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    BET_WINNING_EUROJACKPOT(
        titleRes = ResourceIds.cv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    BET_WINNING_FIREBLAZE(
        titleRes = ResourceIds.dv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    /**
     * PRIZE_IN has no game in its name yet shares every resource with the winning entries except
     * its title.
     */
    PRIZE_IN(
        titleRes = ResourceIds.iv,
        titleTextColorRes = AmountColors.L,
        symbolRes = ColorTokens2.q,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    CASH_OUT(
        titleRes = ResourceIds.ev,
        symbolRes = ColorTokens2.D0,
        symbolBackgroundColorRes = AmountColors.k,
        contentColor = AmountColors.W
    ),

    /**
     * TOP_UP, REFUND and SPORTSBOOK_REFUND are the only entries on symbol J, background S and
     * content X.
     */
    TOP_UP(
        titleRes = ResourceIds.xv,
        symbolRes = ColorTokens2.J,
        symbolBackgroundColorRes = AmountColors.S,
        contentColor = AmountColors.X
    ),

    REFUND(
        titleRes = ResourceIds.vv,
        symbolRes = ColorTokens2.J,
        symbolBackgroundColorRes = AmountColors.S,
        contentColor = AmountColors.X
    ),

    SPORTSBOOK_REFUND(
        titleRes = ResourceIds.uv,
        symbolRes = ColorTokens2.J,
        symbolBackgroundColorRes = AmountColors.S,
        contentColor = AmountColors.X
    ),

    WITHDRAW(
        titleRes = ResourceIds.zv,
        symbolRes = ColorTokens2.o,
        symbolBackgroundColorRes = AmountColors.b1,
        contentColor = AmountColors.a1
    ),

    /**
     * MANUAL_ADJUST through RESERVED share symbol F with background j and content a1, so they look
     * alike and differ from the BUY_ entries only in symbol background.
     */
    MANUAL_ADJUST(
        titleRes = ResourceIds.tv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    ACCOUNT_BLOCKED(
        titleRes = ResourceIds.av,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    ACCOUNT_CLOSED(
        titleRes = ResourceIds.pv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    CANCELED_BET(
        titleRes = ResourceIds.bv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    FRAUD(
        titleRes = ResourceIds.rv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    RESERVED(
        titleRes = ResourceIds.wv,
        symbolRes = ColorTokens2.F,
        symbolBackgroundColorRes = AmountColors.j,
        contentColor = AmountColors.a1
    ),

    /**
     * UNKNOWN passes 0 for symbolRes, the Android null resource id, so it names no drawable; its
     * background a1 and content j reverse the pair the winning and adjustment entries use.
     */
    UNKNOWN(
        titleRes = ResourceIds.p8,
        symbolRes = 0,
        symbolBackgroundColorRes = AmountColors.a1,
        contentColor = AmountColors.j
    )
}
