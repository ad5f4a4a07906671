/*
 * Wraps FireblazeWinningsLambda1 once with Dc0.c, using the same key that the lambda gives kh0.Y.
 */
package unnamed

object FireblazeWinningsComposableSingletons {
    val lambda1: Function3<WinnerBannerItem, Wg0, Int, Unit> = Dc0.c(
        -86979619,
        false,
        FireblazeWinningsLambda1
    ) as Function3<WinnerBannerItem, Wg0, Int, Unit>
}
