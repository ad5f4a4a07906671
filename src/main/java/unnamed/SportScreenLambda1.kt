/*
 * Reads R.string.sportScreenStyledText and a text style from Kk4. It passes both to Ud5.l,
 * together with a modifier built from E.h and z.o(16.dp, 8.dp) and with TextAlign.Center. It
 * differs from SportScreenLambda2 only in that style and the string.
 */
package unnamed

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows a padded, full-width text item using a theme text style.
 */
internal object SportScreenLambda1 : Function3<bc2, Wg0, Int, Unit> {

    override fun invoke(
        scope: bc2,
        composer: Wg0,
        changed: Int
    ) {
        // When bits 0x11 equal 0x10 and composer.i() is true, only composer.L() runs. The scope is
        // never read, so no bits are computed for it.
        if ((changed and 0x11) == 0x10 && composer.i()) {
            composer.L()
            return
        }
        // This kh0.Y call and kh0.X at the end run as a pair, both guarded by kh0.P(). The key
        // matches the one given to Dc0.c.
        if (kh0.P()) {
            kh0.Y(
                1688530538, // key
                changed,
                -1,
                "gr.dorberen.ui.presentation.main_activity.screens.sport_page.ComposableSingletons\$SportScreenKt.lambda-1.<anonymous> (SportScreen.kt:322)"
            )
        }

        val modifier = androidx.compose.foundation.layout.z.o(
            androidx.compose.foundation.layout.E.h(androidx.compose.ui.d.r0, 0.0f, 1, null),
            16.dp,
            8.dp
        )
        val text = qX4.c(R.string.sportScreenStyledText, composer, 0)
        val textStyle = Kk4.a.c(composer, Kk4.b)
            .c()

        // The style goes in the slot where SportScreenLambda2 passes null, and the last int
        // differs as well.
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
            textStyle,
            composer,
            0x30,
            0,
            65020
        )

        if (kh0.P()) {
            kh0.X()
        }
    }
}
