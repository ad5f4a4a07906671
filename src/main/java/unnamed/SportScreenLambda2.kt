/*
 * Works like SportScreenLambda1, but it reads R.string.sportScreenPlainText, resolves that text
 * before building the modifier, and passes no text style to Ud5.l.
 */
package unnamed

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows a padded, full-width text item using the default text style.
 */
internal object SportScreenLambda2 : Function3<bc2, Wg0, Int, Unit> {

    override fun invoke(
        scope: bc2,
        composer: Wg0,
        changed: Int
    ) {
        // Bits 0x11 equal to 0x10 together with composer.i() being true lead only to composer.L().
        // With any other bits the text is shown.
        if ((changed and 0x11) == 0x10 && composer.i()) {
            composer.L()
            return
        }
        // Guarded by kh0.P(), like kh0.X at the end, so the two calls always run as a pair under
        // the key used in Dc0.c.
        if (kh0.P()) {
            kh0.Y(
                -1481491186, // key
                changed,
                -1,
                "gr.dorberen.ui.presentation.main_activity.screens.sport_page.ComposableSingletons\$SportScreenKt.lambda-2.<anonymous> (SportScreen.kt:338)"
            )
        }

        val text = qX4.c(R.string.sportScreenPlainText, composer, 0)

        val modifier = androidx.compose.foundation.layout.z.o(
            androidx.compose.foundation.layout.E.h(androidx.compose.ui.d.r0, 0.0f, 1, null),
            16.dp,
            8.dp
        )

        // A null goes in the style slot, and 130556 goes in place of SportScreenLambda1's 65020.
        Ud5.l(
            text,
            modifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.Center,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0x30,
            0,
            130556
        )

        if (kh0.P()) {
            kh0.X()
        }
    }
}
