/*
 * Builds the free game's Compose screens and sheets, each as a FreeGameColumn holding a title,
 * lines of FreeGameText and full-width buttons, fed by UI state that may be null while it loads.
 * The screens only render state and pass taps to callbacks, or to lambdas carried inside the
 * state, as the trigger and rate-us dialogs do. FreeGamePlayEffects watches the play view model's
 * audio effect. When the cash-out sound plays while the lifecycle is at least STARTED, it passes
 * the parsed amount to the winnings animation. MessageDialogFragment reads its texts and request
 * key from its arguments and posts a fragment result before it closes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import coil3.compose.AsyncImage
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.freegame.game.viewmodel.AudioEffectIds
import gr.dorberen.store.ui.freegame.game.viewmodel.CardFace
import gr.dorberen.store.ui.freegame.game.viewmodel.FlipCardState
import gr.dorberen.store.ui.freegame.game.viewmodel.FreeGamePlayViewModel
import gr.dorberen.store.ui.freegame.game.viewmodel.ScreenState
import gr.dorberen.store.ui.freegame.game.viewmodel.UiState as PlayStoreState
import gr.dorberen.store.ui.freegame.won.exceeds.viewmodel.DialogState as ExceedsDialogState

/** The free game's sheets and screens share one plain layout: a title, lines of text, buttons. */
@Composable
private fun FreeGameColumn(title: String, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> kotlin.Unit) {
    // Every child is centred and spaced by size8, so callers add no spacing of their own; the
    // column fills the width over an appColors background with size16 padding.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
        modifier = modifier.fillMaxWidth().background(appColors().buttonBackground).padding(Dimensions.size16),
    ) {
        // The title is drawn before content runs, so a screen whose content returns early on null
        // state still shows its heading.
        Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = appColors().textPrimary, textAlign = TextAlign.Center)
        // Content runs in ColumnScope; a return@FreeGameColumn inside it ends only this lambda,
        // never the title.
        content()
    }
}

@Composable
private fun FreeGameText(text: String) = Text(text, color = appColors().textPrimary, textAlign = TextAlign.Center)

/**
 * A disabled button ignores onClick, which is how the lobby blocks start when canStart is false.
 */
@Composable
private fun FreeGameButton(text: String, enabled: Boolean = true, onClick: () -> kotlin.Unit) =
    Button(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) { Text(text) }

@Composable
private fun FreeGameTextButton(text: String, onClick: () -> kotlin.Unit) = TextButton(onClick = onClick) { Text(text) }

/** The free game lobby (FG1): the day's game, the countdown to the next, the winnings, start and menu. */
@Composable
fun FreeGameLobbyContent(state: FreeGameLobbyUiModel?, onBack: () -> kotlin.Unit, onMenu: () -> kotlin.Unit, onStart: () -> kotlin.Unit) {
    // While state is null the title falls back to the string resource and nothing else is drawn.
    FreeGameColumn(state?.title ?: stringResource(R.string.free_game_title)) {
        if (state == null) return@FreeGameColumn
        // No logo when logoUrl is null; otherwise the image loads through the state's own loader
        // at a fixed 96 dp height.
        state.logoUrl?.let { AsyncImage(model = it, imageLoader = state.imageLoader, contentDescription = null, modifier = Modifier.height(96.dp)) }
        FreeGameText(state.message)
        // Both the visibility and the text are snapshot states, so the countdown line appears,
        // hides and ticks as they change, without a new model.
        if (state.startTime.isVisible.value) FreeGameText(stringResource(R.string.free_game_next_game, state.startTime.text.value))
        FreeGameText(state.winnings)
        FreeGameButton(stringResource(R.string.free_game_start), enabled = state.canStart, onClick = onStart)
        FreeGameTextButton(stringResource(R.string.free_game_menu), onMenu)
        FreeGameTextButton(stringResource(R.string.free_game_back), onBack)
    }
}

/** A card of the board: face down it shows its number; turned, what it won or the loss. */
@Composable
private fun FreeGameCard(state: FlipCardState, enabled: Boolean, onClick: (FlipCardState) -> kotlin.Unit) {
    // A null face means the card is still face down; Won carries an amount, Lost carries none.
    val face = state.card.value
    // Won is tested by type because it holds data, Lost by equality; anything else, including
    // null, shows the card's index.
    val text = when {
        face is CardFace.Won -> stringResource(R.string.free_game_card_won, face.amount)
        face == CardFace.Lost -> stringResource(R.string.free_game_card_lost)
        else -> stringResource(R.string.free_game_card, state.card.index)
    }
    // The card can be tapped only while the board is enabled, its face is null and flipped is
    // false, so a turned card or one mid-flip cannot be picked again; text turns white once a face
    // is set, over the won or lost fill.
    Text(
        text,
        color = if (face == null) appColors().textPrimary else Color.White,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .size(96.dp)
            .background(if (face is CardFace.Won) Color(0xFF2E7D32) else if (face == CardFace.Lost) Color(0xFFC62828) else Color(0xFFE0F2F1), RoundedCornerShape(Dimensions.size8))
            .border(1.dp, appColors().highlight, RoundedCornerShape(Dimensions.size8))
            .clickable(enabled = enabled && face == null && !state.flipped.value) { onClick(state) }
            .padding(Dimensions.size8),
    )
}

/**
 * The play screen (FG2): the level and its prize, the cards to pick from, the amount won so far
 * with its cash-out, the store line, the tutorial and today's trigger dialog.
 */
@Composable
fun FreeGamePlayScreen(
    state: ScreenState?,
    storeState: PlayStoreState,
    onBack: () -> kotlin.Unit,
    onMenu: () -> kotlin.Unit,
    onTutorial: () -> kotlin.Unit,
    onCardClicked: (FlipCardState) -> kotlin.Unit,
    onCashOut: () -> kotlin.Unit,
) {
    // Title is empty while state is null, yet the store line below still shows, because storeState
    // is held apart from the screen state.
    FreeGameColumn(state?.title.orEmpty()) {
        // A non-null storeCode gives the in-store line with that code; null gives the not-in-store
        // line.
        FreeGameText(
            storeState.storeCode.value?.let { stringResource(R.string.free_game_in_store, it) } ?: stringResource(R.string.free_game_not_in_store)
        )
        if (state == null) return@FreeGameColumn
        val board = state.board
        FreeGameText(stringResource(R.string.free_game_level, board.level.value, board.prize.value))
        board.sectionText.value?.let { FreeGameText(it) }
        if (state.tutorial.tutorialVisible.value) FreeGameText(stringResource(R.string.free_game_tutorial))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimensions.size8)) {
            // A null card list draws an empty row; every card takes overlayVisible as its enabled
            // flag, so picks count only while that flag is true.
            board.cards.orEmpty().forEach { FreeGameCard(it, state.flags.overlayVisible.value, onCardClicked) }
        }
        // Amount and cash-out appear together, only while amountLabel.visible holds; a null text
        // shows an empty amount.
        if (state.amountLabel.visible.value) {
            FreeGameText(stringResource(R.string.free_game_amount, state.amountLabel.text?.value.orEmpty()))
            FreeGameButton(stringResource(R.string.free_game_cash_out), onClick = onCashOut)
        }
        FreeGameTextButton(stringResource(R.string.free_game_how_to_play), onTutorial)
        FreeGameTextButton(stringResource(R.string.free_game_menu), onMenu)
        FreeGameTextButton(stringResource(R.string.free_game_back), onBack)
        // The trigger dialog ignores taps outside, since onDismissRequest does nothing; its button
        // clears state.dialog before running the action, so the dialog goes on the next
        // recomposition even if the action sets nothing.
        state.dialog.value?.let { dialog ->
            AlertDialog(
                onDismissRequest = {},
                title = { Text(dialog.title) },
                text = { Text(dialog.message) },
                confirmButton = { TextButton(onClick = { state.dialog.value = null; dialog.action() }) { Text(stringResource(R.string.free_game_continue)) } },
            )
        }
    }
}

/**
 * The play screen's effects: the cash-out sound brings the winnings animation over the app, with
 * the amount won, while the screen is started.
 */
@Composable
fun FreeGamePlayEffects(playModel: FreeGamePlayViewModel, lifecycleOwner: LifecycleOwner, onWinnings: (Float, Long) -> kotlin.Unit) {
    // Nothing is watched until the view model has a screen state; reading audioEffect.value here
    // subscribes this composable to its changes.
    val state = playModel.screenState.value ?: return
    val effect = state.audioEffect.value
    // Keyed on the effect value, so the block runs again each time a new effect is set, and a
    // running one is cancelled.
    LaunchedEffect(effect) {
        // Only the cash-out sound counts, and only while the owner is at least STARTED; an effect
        // arriving while stopped is dropped, not kept for later.
        if (effect?.effect == AudioEffectIds.CASH_OUT && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Keeps digits, commas and dots, then turns commas into dots: "€ 12,50" becomes
            // "12.50" and then 12.5f; text that does not parse gives 0f.
            val amount = state.amountLabel.text?.value.orEmpty().filter { it.isDigit() || it == ',' || it == '.' }.replace(',', '.')
            onWinnings(amount.toFloatOrNull() ?: 0f, WINNINGS_ANIMATION)
        }
    }
}

/**
 * The same length is passed with every cash-out; nothing in this file varies it.
 */
private const val WINNINGS_ANIMATION = 1500L

/** The menu sheet (FG4): the prizes still to claim, each claimed by a tap; how to claim; close. */
@Composable
fun FreeGameMenuScreen(
    state: FreeGameWinningsUiState,
    onCloseClicked: () -> kotlin.Unit,
    onVoucherSelected: (FreeGameVoucher) -> kotlin.Unit,
    onClaimClicked: () -> kotlin.Unit,
    onTermsAccepted: () -> kotlin.Unit,
) {
    FreeGameColumn(stringResource(R.string.free_game_menu_title)) {
        // An empty voucher list shows the empty line in place of the total, which arrives already
        // formatted.
        if (state.vouchers.isEmpty()) FreeGameText(stringResource(R.string.free_game_menu_empty))
        else FreeGameText(stringResource(R.string.free_game_menu_total, state.total))
        // One claim button per voucher, which hands back that voucher; a null amount leaves the
        // amount out of the label.
        state.vouchers.forEach { voucher ->
            FreeGameButton(stringResource(R.string.free_game_menu_claim, voucher.amount?.formatAmountWithEuro().orEmpty())) { onVoucherSelected(voucher) }
        }
        state.experientialTitle?.let { FreeGameText(it) }
        FreeGameTextButton(stringResource(R.string.free_game_menu_how_to_claim), onClaimClicked)
        // Close always reports the terms accepted first and only then closes, in that order.
        FreeGameTextButton(stringResource(R.string.free_game_close)) { onTermsAccepted(); onCloseClicked() }
    }
}

/** The cash-out sheet (FG5): the amount to take and the prizes still above it. */
@Composable
fun FreeGameCashOutScreen(state: FreeGameCashOutUiState?, onDismiss: () -> kotlin.Unit, onOpenCashOutClick: () -> kotlin.Unit, onCloseClick: () -> kotlin.Unit) {
    // The title's amount is empty while state is null.
    FreeGameColumn(stringResource(R.string.free_game_cash_out_title, state?.amount.orEmpty())) {
        // The next-prizes line shows only for a non-empty list, joined with commas: ["€2", "€5"]
        // gives "€2, €5".
        state?.nextPrizes?.takeIf { it.isNotEmpty() }?.let { FreeGameText(stringResource(R.string.free_game_cash_out_next, it.joinToString(", "))) }
        FreeGameButton(stringResource(R.string.free_game_cash_out_confirm), onClick = onOpenCashOutClick)
        FreeGameTextButton(stringResource(R.string.free_game_keep_playing), onCloseClick)
    }
}

/** The lost sheet (FG6): the games to play instead or the reward's link, the time to the next game, the main menu. */
@Composable
fun FreeGameLostScreen(state: FreeGameLostUiModel?, onGameSelect: (OpapGame) -> kotlin.Unit, onDeeplinkSelect: (String) -> kotlin.Unit, onCloseRequest: () -> kotlin.Unit) {
    FreeGameColumn(state?.title.orEmpty()) {
        if (state == null) return@FreeGameColumn
        FreeGameText(state.description)
        // An empty start time hides the countdown; the holder's value is read here, so an update
        // redraws the line.
        if (state.startTime.value.isNotEmpty()) FreeGameText(stringResource(R.string.free_game_next_game, state.startTime.value))
        state.games.forEach { FreeGameButton(stringResource(R.string.free_game_play_game, it.game.gameName)) { onGameSelect(it.game) } }
        // The reward button exists only when deeplink is non-null and hands that link to the
        // callback.
        state.deeplink?.let { FreeGameButton(stringResource(R.string.free_game_see_reward)) { onDeeplinkSelect(it) } }
        FreeGameTextButton(stringResource(R.string.free_game_main_menu), onCloseRequest)
    }
}

/** The not-in-store sheet (FG7): the game is played in a store; the store locator. */
@Composable
fun FreeGameOutOfStoreDialog(state: FreeGameOutOfStoreUiState?, onDismiss: () -> kotlin.Unit, onNavigateToStore: () -> kotlin.Unit) {
    FreeGameColumn(stringResource(R.string.free_game_out_of_store_title)) {
        FreeGameText(
            state?.beaconData()?.value?.let { stringResource(R.string.free_game_in_store, it) } ?: stringResource(R.string.free_game_out_of_store_message)
        )
        FreeGameButton(stringResource(R.string.free_game_find_store), onClick = onNavigateToStore)
        FreeGameTextButton(stringResource(R.string.free_game_close), onDismiss)
    }
}

/** The terms screen (FG3): what the player has to accept (and join), accept, back. */
@Composable
fun FreeGameTermsScreen(uiState: FreeGameTermsUiState?, onAccept: () -> kotlin.Unit, onBack: () -> kotlin.Unit) {
    FreeGameColumn(stringResource(R.string.free_game_terms_title)) {
        if (uiState == null) return@FreeGameColumn
        FreeGameText(uiState.message)
        // The button's label comes from the state, so the same tap reads as accept or play
        // depending on the player's status.
        FreeGameButton(uiState.button, onClick = onAccept)
        FreeGameTextButton(stringResource(R.string.free_game_back), onBack)
    }
}

/** The big win sheet (FG8): the amount (the top prize), on to the lobby, and the rate-us prompt when it comes. */
@Composable
fun FreeGameBigWinScreen(uiState: FreeGameBigWinUi?, rateUsDialogState: RateUsDialogState?, onNext: () -> kotlin.Unit, onToast: () -> kotlin.Unit) {
    // A null state counts as not the top prize and takes the ordinary title.
    FreeGameColumn(stringResource(if (uiState?.topPrize == true) R.string.free_game_big_win_top else R.string.free_game_big_win_title)) {
        FreeGameText(stringResource(R.string.free_game_big_win_amount, uiState?.amount.orEmpty()))
        FreeGameTextButton(stringResource(R.string.free_game_where_winnings), onToast)
        FreeGameButton(stringResource(R.string.free_game_continue), onClick = onNext)
    }
    // The rate-us dialog is composed beside the column, not in it, and receives the state even
    // when it is null.
    RateUsAlertDialog(rateUsDialogState)
}

/** The won sheet (FG9): the amount, the participations it gave and the games to play them in, or home; the rate-us prompt. */
@Composable
fun FreeGameWonCashOutScreen(
    state: FreeGameWonUiState,
    dialogState: FreeGameWonDialogState,
    onGameSelected: (String) -> kotlin.Unit,
    onDeeplinkOpened: (String) -> kotlin.Unit,
    onBackPressed: () -> kotlin.Unit,
) {
    val content = state.content
    // Title, participations and games are snapshot states, so the sheet redraws as the mapper
    // fills them.
    FreeGameColumn(stringResource(R.string.free_game_won_title, content.amount.value)) {
        FreeGameText(content.participations.value)
        // Each game button passes the game's id string, not the game itself.
        content.games.value.forEach { FreeGameButton(stringResource(R.string.free_game_play_game, it.gameName)) { onGameSelected(it.gameId) } }
        FreeGameTextButton(stringResource(R.string.free_game_main_menu), onBackPressed)
    }
    // dialogState's type is already nullable; tapping outside runs noAction, while the two buttons
    // run yes and never.
    dialogState?.content?.let { dialog ->
        AlertDialog(
            onDismissRequest = dialog.noAction,
            title = { Text(stringResource(dialog.titleTextRes)) },
            text = { Text(stringResource(dialog.descriptionTextRes)) },
            confirmButton = { TextButton(onClick = dialog.yesAction) { Text(stringResource(dialog.yesActionRes)) } },
            dismissButton = { TextButton(onClick = dialog.neverAction) { Text(stringResource(R.string.rateUsDialogNever)) } },
        )
    }
}

/** The over-the-limit sheet (FG10): the win stays a voucher; the main menu; the rate-us prompt. */
@Composable
fun FreeGameWinExceedsScreen(freeGameCardPrizeUI: Wallet, dialog: ExceedsDialogState?, onMainMenuClick: () -> kotlin.Unit) {
    FreeGameColumn(stringResource(R.string.free_game_exceeds_title)) {
        FreeGameText(stringResource(R.string.free_game_exceeds_message, freeGameCardPrizeUI.name.value))
        FreeGameButton(stringResource(R.string.free_game_main_menu), onClick = onMainMenuClick)
    }
    // The rate-us dialog shows only while the dialog state has a model; tapping outside runs
    // dismiss, distinct from the later button.
    dialog?.model?.let { model ->
        AlertDialog(
            onDismissRequest = model.dismiss,
            title = { Text(stringResource(model.titleRes)) },
            text = { Text(stringResource(model.messageRes)) },
            confirmButton = { TextButton(onClick = model.rateUsClick) { Text(stringResource(model.rateUs)) } },
            dismissButton = { TextButton(onClick = model.doLater) { Text(stringResource(model.later)) } },
        )
    }
}

/** The app's message sheet (R.id.messageDialog, as DialogArgsFactory's text dialogs give it): its text (textRes) and a button (buttonRes) that closes it with a result under its requestKey. */
class MessageDialogFragment : ComposeBottomSheetFragment() {
    /**
     * Texts come only from arguments: textRes is read with getInt, which gives 0 when absent, and
     * buttonRes falls back to the close string.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // When the compose view is absent no content is set, and the sheet stays blank.
        getComposeViewOrNull()?.setContent {
            AppTheme {
                FreeGameColumn(stringResource(args.getInt("textRes"))) {
                    FreeGameButton(stringResource(args.getInt("buttonRes", R.string.free_game_close))) {
                        // The result Bundle carries no data, so its arrival under requestKey is
                        // the whole signal; it is sent before the sheet is dismissed.
                        setFragmentResult(args.getString("requestKey").orEmpty(), android.os.Bundle())
                        dismissDialog()
                    }
                }
            }
        }
    }
}
