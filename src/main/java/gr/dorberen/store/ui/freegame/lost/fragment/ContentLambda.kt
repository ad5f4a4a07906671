/*
 * Renders the free-game-lost screen from the fragment's view-model state, passing it three
 * callbacks. Game taps and deeplink taps go to the view model, and close requests go to the
 * fragment's main-menu navigation. Each callback is stored in the composer's remembered slots and
 * rebuilt only when the fragment instance changes, so every recomposition reuses the same function
 * objects. invoke just delegates to renderContent, so the class can be used wherever a (Composer,
 * Int) -> Unit content block is expected.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import androidx.compose.runtime.Composer

import gr.dorberen.store.domain.game.OpapGame

import unnamed.FreeGameLostScreenKt

internal class ContentLambda(private val fragment: FreeGameLostDialogFragment) : (Composer, Int) -> Unit {

    fun renderContent(composer: Composer, changed: Int) {
        // The low two bits of changed equal 2 when the caller reports nothing changed for this
        // block. If the composer is also skipping, the whole group is skipped and the previous
        // output is kept.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // State is read again on every pass, so each composition shows what the view model holds
        // at that moment.
        val state = FreeGameLostDialogFragment.viewModelOf(this.fragment).state.value

        composer.startReplaceGroup(54694942)
        val it = composer.changedInstance(this.fragment)
        var rememberedValue = composer.rememberedValue()
        // Composer.Empty means nothing has been stored yet, which is the case on first
        // composition. A different fragment instance also forces the callback to be rebuilt.
        if (it || rememberedValue == Composer.Empty) {
            rememberedValue = { game: OpapGame -> onGameSelected(fragment = this.fragment, game = game) }
            composer.updateRememberedValue(rememberedValue)
        }
        val onGameSelect = rememberedValue as (OpapGame) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(54698161)
        val it2 = composer.changedInstance(this.fragment)
        var rememberedValue2 = composer.rememberedValue()
        if (it2 || rememberedValue2 == Composer.Empty) {
            rememberedValue2 = { deeplink: String -> onDeeplinkSelected(fragment = this.fragment, deeplink = deeplink) }
            composer.updateRememberedValue(rememberedValue2)
        }
        val onDeeplinkSelect = rememberedValue2 as (String) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(54701669)
        val it3 = composer.changedInstance(this.fragment)
        var rememberedValue3 = composer.rememberedValue()
        if (it3 || rememberedValue3 == Composer.Empty) {
            rememberedValue3 = { onCloseRequested(fragment = this.fragment) }
            composer.updateRememberedValue(rememberedValue3)
        }
        val onCloseRequest = rememberedValue3 as () -> Unit
        composer.endReplaceGroup()

        FreeGameLostScreenKt.FreeGameLostScreen(
            state,
            onGameSelect,
            onDeeplinkSelect,
            onCloseRequest,
            composer,
            0
        )
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    companion object {
        private fun onGameSelected(fragment: FreeGameLostDialogFragment, game: OpapGame) {
            FreeGameLostDialogFragment.viewModelOf(fragment).onOpapGameClicked(game = game)
        }

        private fun onDeeplinkSelected(fragment: FreeGameLostDialogFragment, deeplink: String) {
            FreeGameLostDialogFragment.viewModelOf(fragment).onDeeplinkClicked(deeplink = deeplink)
        }

        private fun onCloseRequested(fragment: FreeGameLostDialogFragment) {
            FreeGameLostDialogFragment.navigateToMainMenuOf(fragment)
        }
    }
}
