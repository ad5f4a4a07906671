/*
 * Holds four fixed composable lazy-list item bodies, kept as single instances: a spacer using
 * Modifier.h(), spacers using Modifier.i at 5.dp and 24.dp, and an informative text section.
 */
package unnamed

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LiveEventSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        AppSpacerH(Modifier.h())
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        AppSpacer(Modifier.i(5.dp))
    }

    val lambda3: @Composable LazyItemScope.() -> Unit = {
        InformativeTextSection()
    }

    val lambda4: @Composable LazyItemScope.() -> Unit = {
        AppSpacer(Modifier.i(24.dp))
    }
}
