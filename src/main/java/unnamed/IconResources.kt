package unnamed

object IconResources {
    /** The accumulator mark of a bet in my bets (MyBetsMatchAccaIcon). */
    val accaIcon: Int = R.drawable.accaIcon

    /** The lock on a suspended bet of the slip (SuspendedLockIcon). */
    val suspendedLock: Int = R.drawable.suspended_lock

    /** A slip bet's delete icon (BetslipDeleteIcon). */
    val ic_delete: Int = R.drawable.ic_delete

    /** The slip header's clear-all icon (ClearAllButton). */
    val clearAll: Int = R.drawable.ic_clear_all

    /** The tick beside a placed bet's receipt title (ReceiptHeader). */
    val betReceiptTick: Int = R.drawable.bet_receipt_tick

    /** The bet lock's mark on a bet that qualifies for it (BetslipBetLockQualified). */
    val ic_bet_lock: Int = R.drawable.ic_bet_lock

    /**
     * Holds 85 Int values, icon01 to icon85 in order, so index i holds icon number i + 1. Example:
     * icons[0] is icon01 and icons[84] is icon85, so lastIndex is 84. Code that picks an icon by
     * its number must subtract one and keep that number within 1 to 85, or the lookup throws. The
     * list is built once, on first access to the object, and is read-only.
     */
    val icons: List<Int> =
        arrayOf(
            ColorTokens2.icon01, ColorTokens2.icon02,
            ColorTokens2.icon03,
            ColorTokens2.icon04,
            ColorTokens2.icon05,
            ColorTokens2.icon06, ColorTokens2.icon07,
            ColorTokens2.icon08, ColorTokens2.icon09,
            ColorTokens2.icon10, ColorTokens2.icon11,
            ColorTokens2.icon12, ColorTokens2.icon13,
            ColorTokens2.icon14, ColorTokens2.icon15,
            ColorTokens2.icon16, ColorTokens2.icon17,
            ColorTokens2.icon18, ColorTokens2.icon19,
            ColorTokens2.icon20, ColorTokens2.icon21,
            ColorTokens2.icon22, ColorTokens2.icon23,
            ColorTokens2.icon24, ColorTokens2.icon25,
            ColorTokens2.icon26, ColorTokens2.icon27,
            ColorTokens2.icon28, ColorTokens2.icon29,
            ColorTokens2.icon30, ColorTokens2.icon31,
            ColorTokens2.icon32, ColorTokens2.icon33,
            ColorTokens2.icon34, ColorTokens2.icon35,
            ColorTokens2.icon36, ColorTokens2.icon37,
            ColorTokens2.icon38, ColorTokens2.icon39,
            ColorTokens2.icon40, ColorTokens2.icon41,
            ColorTokens2.icon42, ColorTokens2.icon43,
            ColorTokens2.icon44, ColorTokens2.icon45,
            ColorTokens2.icon46, ColorTokens2.icon47,
            ColorTokens2.icon48, ColorTokens2.icon49,
            ColorTokens2.icon50, ColorTokens2.icon51,
            ColorTokens2.icon52, ColorTokens2.icon53,
            ColorTokens2.icon54, ColorTokens2.icon55,
            ColorTokens2.icon56, ColorTokens2.icon57,
            ColorTokens2.icon58, ColorTokens2.icon59,
            ColorTokens2.icon60, ColorTokens2.icon61,
            ColorTokens2.icon62, ColorTokens2.icon63,
            ColorTokens2.icon64, ColorTokens2.icon65,
            ColorTokens2.icon66, ColorTokens2.icon67,
            ColorTokens2.icon68, ColorTokens2.icon69,
            ColorTokens2.icon70, ColorTokens2.icon71,
            ColorTokens2.icon72, ColorTokens2.icon73,
            ColorTokens2.icon74, ColorTokens2.icon75,
            ColorTokens2.icon76, ColorTokens2.icon77,
            ColorTokens2.icon78, ColorTokens2.icon79,
            ColorTokens2.icon80, ColorTokens2.icon81,
            ColorTokens2.icon82, ColorTokens2.icon83,
            ColorTokens2.icon84, ColorTokens2.icon85
        )
            .toList()

    /** The All screen's back arrows and the expandable headers' arrow. */
    val ROUTER_BACK: Int = R.drawable.chevron_left_small_24
    val ROUTER_BACK_SECONDARY: Int = R.drawable.chevron_left_small_24
    val expandIcon: Int = R.drawable.ic_expand_arrow

    /** The competition dialog's arrow (turned to point up to the regions) and its close icon. */
    val arrow: Int = R.drawable.ic_arrow
    val close: Int = R.drawable.ic_close

    /** The lists' button that scrolls back to the top. */
    val moveToTopIcon: Int = R.drawable.ic_move_to_top

    /** The home's top live section header's mark. */
    val ic_live: Int = R.drawable.ic_live

    /** The sportsbook host's footer tabs (NavigationRoute). */
    val homeTab: Int = R.drawable.homeTab
    val liveTab: Int = R.drawable.liveTab
    val allTab: Int = R.drawable.allTab
    val virtualsTab: Int = R.drawable.virtualsTab
    val myBetsRetailTab: Int = R.drawable.myBetsRetailTab

    /** The cash-out button's marks of a cash-out not taken and of one done (getMyBetsCashoutButtonTheme). */
    val cashoutUnavailable: Int = R.drawable.ic_cashout_unavailable
    val cashoutCompleted: Int = R.drawable.ic_cashout_completed
}
