package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.runtime.remember

// Provides the factory for overscroll effects; a null factory disables overscroll.
val defaultOverscrollFactory = compositionLocalWithComputedDefaultOf { nd.b(this) }

@Composable
fun rememberOverscrollEffect(): OverscrollEffect? {
    // With no factory there is no effect. The effect is remembered per factory, so a new factory
    // builds a new effect.
    val overscrollFactory = defaultOverscrollFactory.current ?: return null

    return remember(overscrollFactory) { overscrollFactory.a() }
}
