/*
 * Performs the same 0x11 check as the other SportScreen lambdas, then calls
 * SportEventSectionShimmer with a null first argument and three false flags.
 */
package unnamed

/**
 * Shows the shimmer placeholder of the sport events section.
 */
internal object SportScreenLambda3 : Function3<bc2, Wg0, Int, Unit> {

    override fun invoke(
        scope: bc2,
        composer: Wg0,
        changed: Int
    ) {

        // The check reads only changed, because no bits are computed for the scope.
        if ((changed and 0x11) == 0x10 && composer.i()) {
            composer.L()
            return
        }
        if (kh0.P()) {
            kh0.Y(
                2015766919, // key
                changed,
                -1,
                "gr.dorberen.ui.presentation.main_activity.screens.sport_page.ComposableSingletons\$SportScreenKt.lambda-3.<anonymous> (SportScreen.kt:477)"
            )
        }

        // The ints 3126 and 4 are passed on as they are.
        SportEventsSection.SportEventSectionShimmer(
            null,
            false,
            false,
            false,
            composer,
            3126,
            4
        )

        if (kh0.P()) {
            kh0.X()
        }
    }
}
