/*
 * Adds generalTheme's bits to the change mask. It then either calls composer.L() or builds a
 * modifier from E.f, f40.a with a CarouselBackgroundShape, and b.d with
 * generalTheme.getCardBackground(), and passes that modifier to h.b.
 */
package unnamed

/**
 * Shows a full-size clipped box filled with the theme's card background.
 */
internal object SportScreenLambda4 : Function4<IL, GeneralTheme, Wg0, Int, Unit> {

    override fun invoke(
        pullScope: IL,
        generalTheme: GeneralTheme,
        composer: Wg0,
        changed: Int
    ) {
        var internalChanged = changed

        // If the caller left bits 0x30 unset, they are computed: composer.U is asked when 0x40 is
        // clear, composer.E otherwise. A true answer gives 0x20 and a false one gives 0x10.
        if ((changed and 0x30) == 0) {
            internalChanged =
                internalChanged or if (
                    if ((changed and 0x40) == 0) composer.U(generalTheme) else composer.E(generalTheme)
                ) 0x20 else 0x10
        }

        // The mask 0x91 covers the pullScope bit 0x01 and the theme bits. For example, changed 0
        // with a false answer gives 0x10, which is not 0x90, so the body runs.
        if ((internalChanged and 0x91) == 0x90 && composer.i()) {
            composer.L()
            return
        }
        if (kh0.P()) {
            kh0.Y(
                -88191830, // key
                internalChanged,
                -1,
                "gr.dorberen.ui.presentation.main_activity.screens.sport_page.ComposableSingletons\$SportScreenKt.lambda-4.<anonymous> (SportScreen.kt:630)"
            )
        }

        // The order of the chain is E.f, then f40.a, then b.d.
        val modifier = androidx.compose.foundation.b.d(
            f40.a(

                androidx.compose.foundation.layout.E.f(
                    androidx.compose.ui.d.r0,
                    0.0f,
                    1,
                    null
                ),
                CarouselBackgroundShape()
            ),
            generalTheme.getCardBackground(),
            null,
            2,
            null
        )

        // h.b gets only the modifier, with no content.
        androidx.compose.foundation.layout.h.b(
            modifier,
            composer,
            0
        )

        if (kh0.P()) {
            kh0.X()
        }

    }
}
