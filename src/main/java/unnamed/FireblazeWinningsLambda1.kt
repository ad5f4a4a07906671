/*
 * Adds the item's bits to the change mask, then either calls showWinnerBanner or calls only
 * composer.L().
 */
package unnamed

/**
 * Composable body that shows a single winner banner item.
 */
internal object FireblazeWinningsLambda1 : Function3<WinnerBannerItem, Wg0, Int, Unit> {
    override fun invoke(
        item: WinnerBannerItem,
        composer: Wg0,
        changed: Int,
    ) {
        var dirty = changed
        // When the low two bits are zero, the item's bits are set to 0x04 if composer.U(item) is
        // true, or 0x02 if it is false.
        if ((changed and 0x06) == 0) {
            dirty = dirty or if (composer.U(item)) 0x04 else 0x02
        }
        // Only the bits 0x12 together with composer.i() being true lead to L(); for example,
        // changed 0x10 with U false gives 0x12.
        if ((dirty and 0x13) != 0x12 || !composer.i()) {
            if (kh0.P()) {
                kh0.Y(
                    -86979619,
                    dirty,
                    -1,
                    "gr.dorberen.store.ui.fireblaze.lobby.composable.ComposableSingletons\$FireblazeWinningsComposablesKt.lambda-1.<anonymous> (FireblazeWinningsComposables.kt:43)",
                )
            }

            // Only the item's bits (0x0e) are passed on.
            FireblazeWinningsComposablesKt.showWinnerBanner(
                item,
                composer,
                dirty and 0x0e,
            )

            if (kh0.P()) {
                kh0.X()
            }
        } else {
            composer.L()
        }
    }
}
