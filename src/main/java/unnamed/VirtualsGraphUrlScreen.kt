/*
 * Composes the virtuals screen with the stored bottom padding and a URL callback kept in the
 * composer's remembered slots. The callee therefore receives the same lambda instance across
 * recompositions until onOpenUrl itself changes. The composer must not be null, since the non-null
 * assertion before the group start throws otherwise.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Virtuals graph destination that renders the virtuals screen with a remembered
 * URL callback forwarding to [onOpenUrl].
 */
internal class VirtualsGraphUrlScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
    private val onOpenUrl: (String) -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Remember the callback, recreating it only when onOpenUrl changes.
        composer!!.startReplaceGroup(1275320486)
        // changed compares onOpenUrl with the value stored at the previous composition, records
        // the new one, and returns true when they differ.
        val callbackChanged = composer.changed(onOpenUrl)
        var remembered = composer.rememberedValue()
        // rememberedValue returns Composer.Empty on the first composition, so the wrapper lambda
        // is built then and again whenever the callback changes.
        if (callbackChanged || remembered === Composer.Empty) {
            remembered = { url: String ->
                onOpenUrl(url)
                Unit
            }
            composer.updateRememberedValue(remembered)
        }
        // The cast holds because the only value ever stored in this slot is the (String) -> Unit
        // lambda built above.
        @Suppress("UNCHECKED_CAST")
        val openUrl = remembered as (String) -> Unit
        // Closes the group opened by startReplaceGroup before VirtualsScreen composes. Start and
        // end must stay paired so the slot layout stays balanced.
        composer.endReplaceGroup()
        navigator.VirtualsScreen(
            padding = bottomPadding,
            onOpenUrl = openUrl,
            composer = composer,
            changed = 0
        )
        return Unit
    }
}
