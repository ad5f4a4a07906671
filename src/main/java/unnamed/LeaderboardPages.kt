/*
 * Hosts the leaderboard's pages in one composable that switches on a saved page value instead of
 * using a navigation graph. Every page gets its view model from the enclosing ViewModelStoreOwner,
 * so the view models outlive page changes. A shared set records which view models have already
 * been started, so startedViewModel runs their init only once however often a page reappears. The
 * dashboard, FAQs and terms pages instead run init each time they enter composition. The sign-up
 * page reports success upward, and the host then updates the dashboard and returns to it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.internal.GeneratedComponentManager
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.ui.leaderboard.dashboard.viewmodel.LeaderboardDashboardViewModel
import gr.dorberen.store.ui.leaderboard.faqs.viewmodel.LeaderboardFAQsViewModel
import gr.dorberen.store.ui.leaderboard.homepage.viewmodel.LeaderboardHomepageViewModel
import gr.dorberen.store.ui.leaderboard.subscribe.viewmodel.LeaderboardSubscriptionViewModel
import gr.dorberen.store.ui.leaderboard.terms.viewmodel.LeaderboardTCsViewModel
import gr.dorberen.store.ui.leaderboard.unsubscribe.viewmodel.LeaderboardUnsubscriptionViewModel
import gr.dorberen.store.ui.leaderboard.winners.viewmodel.LeaderboardWinnersViewModel

/** The leaderboard's pages that its dashboard leads to (its menu, its sign-up). */
enum class LeaderboardPage { DASHBOARD, FAQS, TERMS, SUBSCRIBE, UNSUBSCRIBE }

/**
 * The leaderboard's own pages under LeaderboardScreen, the plainest their view models' states need (the view models of
 * the fragment that hosts it): the dashboard with its homepage and ranking tabs and its menu (FAQs, terms, leaving the
 * leaderboard), and the sign-up. The dashboard fetches the leaderboard each time it shows, then maps it.
 */
@Composable
fun LeaderboardPages() {
    // rememberSaveable keeps the open page across configuration changes and process recreation,
    // because an enum can be saved in a Bundle.
    var page by rememberSaveable { mutableStateOf(LeaderboardPage.DASHBOARD) }
    // the view models that collect the leaderboard keep collecting once started
    val started = remember { HashSet<ViewModel>() }
    // The dashboard's view model is obtained here, above the when, so the sign-up callback can
    // reach it while another page is showing.
    val dashboard = viewModel<LeaderboardDashboardViewModel>()
    // Every sub-page returns only to the dashboard, never to another sub-page.
    val back = { page = LeaderboardPage.DASHBOARD }
    when (page) {
        // Opening a sub-page removes the dashboard from composition, so its fetch effect runs
        // again when the dashboard comes back.
        LeaderboardPage.DASHBOARD -> LeaderboardDashboardPage(dashboard, started) { page = it }
        LeaderboardPage.FAQS -> LeaderboardFaqsPage(back)
        LeaderboardPage.TERMS -> LeaderboardTermsPage(back)
        // On success, the dashboard's view model is put into its subscribed state before the page
        // switches back to it.
        LeaderboardPage.SUBSCRIBE -> LeaderboardSubscriptionPage(started, back) {
            dashboard.showSubscribedState()
            page = LeaderboardPage.DASHBOARD
        }
        // Leaving has no callback of its own; it returns through onBack once the view model
        // publishes a navigation event.
        LeaderboardPage.UNSUBSCRIBE -> LeaderboardUnsubscriptionPage(started, back)
    }
}

/** The view model [T] of the host, whose [init] runs once for all the times its page shows. */
@Composable
private inline fun <reified T : ViewModel> startedViewModel(started: MutableSet<ViewModel>, crossinline init: T.() -> Unit): T {
    // viewModel() resolves against the nearest ViewModelStoreOwner, so every call with the same
    // type returns the same instance, and the set can use that instance as its key.
    val viewModel = viewModel<T>()
    // add returns false for an instance that is already in the set, which skips init on later
    // showings.
    LaunchedEffect(viewModel) { if (started.add(viewModel)) viewModel.init() }
    return viewModel
}

@Composable
private fun BackToLeaderboard(onBack: () -> Unit) {
    TextButton(onClick = onBack) { Text(stringResource(R.string.leaderboardBackToDashboard)) }
}

@Composable
private fun LeaderboardDashboardPage(viewModel: LeaderboardDashboardViewModel, started: MutableSet<ViewModel>, onOpen: (LeaderboardPage) -> Unit) {
    // The use case is taken from the application's generated component, so the application context
    // must implement GeneratedComponentManager and yield a StoreComponent, or the casts fail.
    val context = LocalContext.current
    // Each time the dashboard enters composition, it first fills the shared leaderboard data and
    // only then initialises its view model, so init runs after the fetch call returns.
    LaunchedEffect(viewModel) {
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as StoreComponent)
            .get(GetLeaderboardUserDetailsUseCase::class.java).invoke()
        viewModel.init()
    }
    // Nothing is drawn until the view model publishes a state.
    val state = viewModel.uiStateFlow.value ?: return
    // The menu's open flag is only remembered, so the menu is closed again whenever the dashboard
    // returns.
    var menu by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        state.title?.let { Text(it) }
        Row {
            state.tabs.forEach { tab -> TextButton(onClick = { viewModel.selectTab(tab.key) }) { Text(stringResource(tab.title)) } }
            // The view model is told only when the menu opens, not when it closes.
            TextButton(onClick = { menu = !menu; if (menu) viewModel.onLeaderboardMenuClicked() }) { Text(stringResource(R.string.leaderboardMenu)) }
        }
        if (menu) {
            TextButton(onClick = { onOpen(LeaderboardPage.FAQS) }) { Text(stringResource(R.string.leaderboardFaqs)) }
            TextButton(onClick = { onOpen(LeaderboardPage.TERMS) }) { Text(stringResource(R.string.leaderboardTerms)) }
            // Leaving is offered only to a subscribed player and signing up only to one who is not
            // subscribed; any other registration state shows neither option.
            if (state.registrationState == LeaderboardRegistrationState.SUBSCRIBED) {
                TextButton(onClick = { onOpen(LeaderboardPage.UNSUBSCRIBE) }) { Text(stringResource(R.string.leaderboardUnsubscribe)) }
            }
        }
        if (state.registrationState == LeaderboardRegistrationState.NOT_SUBSCRIBED) {
            Button(onClick = { onOpen(LeaderboardPage.SUBSCRIBE) }) { Text(stringResource(R.string.leaderboardSignUp)) }
        }
        // The first selected tab decides the content; if no tab is selected, or its key is neither
        // constant, nothing is drawn below.
        when (state.tabs.firstOrNull { it.isSelected.value }?.key) {
            LeaderboardDashboardUiMapper.HOMEPAGE -> LeaderboardHomepagePage(started)
            LeaderboardDashboardUiMapper.WINNERS -> LeaderboardWinnersPage(started)
        }
    }
}

@Composable
private fun LeaderboardHomepagePage(started: MutableSet<ViewModel>) {
    // The homepage's view model is initialised on its first showing only.
    val viewModel = startedViewModel<LeaderboardHomepageViewModel>(started) { init() }
    val state = viewModel.state.value ?: return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        state.dateRange?.let { Text(it) }
        state.text?.let { Text(it) }
        // Without a total, the place is shown out of itself; for example, ranking 5 with no total
        // reads as place 5 of 5.
        if (state.ranking != null) Text(stringResource(R.string.leaderboardPlace, state.ranking, state.totalUsers ?: state.ranking))
        // Points are truncated to a whole number, so 12.9 shows as 12.
        state.points?.let { Text(stringResource(R.string.leaderboardPoints, it.toInt())) }
        // A prize with no number of users shows 0 places.
        state.prizes.forEach { Text(stringResource(R.string.leaderboardPrizeFor, it.prize.orEmpty(), (it.numberOfUsers ?: 0L).toInt())) }
    }
}

@Composable
private fun LeaderboardWinnersPage(started: MutableSet<ViewModel>) {
    val viewModel = startedViewModel<LeaderboardWinnersViewModel>(started) { init() }
    val state = viewModel.state.value
    // Every state other than Loaded shows the loading text.
    if (state !is LeaderboardWinnersState.Loaded) {
        Text(stringResource(R.string.leaderboardLoading))
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        state.rows.forEach { row ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A missing ranking shows as 0, and the player's own row uses a string of its own.
                Text(stringResource(if (row.isUser) R.string.leaderboardRowYou else R.string.leaderboardRow, row.ranking ?: 0, row.name, row.points.toInt()))
                // Only rows that carry a gift get the button, which passes the winner's name and
                // the gift to the view model.
                row.gift?.let { gift -> TextButton(onClick = { viewModel.onLeaderboardUserGiftClicked(row.name, gift) }) { Text(gift) } }
            }
        }
        val pages = state.pages
        val page = pages.selectedPage.value
        // With no last page known, the table counts as a single page, so next and last are
        // disabled on page 1.
        val last = pages.lastPage ?: 1
        Text(stringResource(R.string.leaderboardPageOf, page, last))
        // First and previous are disabled on page 1, and next and last once the page reaches the
        // last one. For example, previous on page 3 of 7 passes a new state on page 2 with last
        // page 7.
        Row(modifier = Modifier.fillMaxWidth()) {
            TextButton(enabled = page > 1, onClick = { viewModel.onLeaderboardJumpToFirstPageClicked(pages) }) { Text(stringResource(R.string.leaderboardFirstPage)) }
            // the view model fetches the page the state it is given shows
            TextButton(enabled = page > 1, onClick = { viewModel.onLeaderboardPreviousPageClicked(TablePagesState(mutableStateOf(page - 1), pages.lastPage)) }) {
                Text(stringResource(R.string.leaderboardPreviousPage))
            }
            // Next and last pass the current pages state unchanged, unlike previous.
            TextButton(enabled = page < last, onClick = { viewModel.onLeaderboardNextPageClicked(pages) }) { Text(stringResource(R.string.leaderboardNextPage)) }
            TextButton(enabled = page < last, onClick = { viewModel.onLeaderboardJumpToLastPageClicked(pages) }) { Text(stringResource(R.string.leaderboardLastPage)) }
        }
        // The prize dialog shows while the state marks it visible; dismissing it and tapping close
        // both call resetState.
        if (state.prizeDetails.isVisible) {
            AlertDialog(
                onDismissRequest = viewModel::resetState,
                confirmButton = { TextButton(onClick = viewModel::resetState) { Text(stringResource(R.string.leaderboardClose)) } },
                text = { Text(stringResource(R.string.leaderboardPrizeDetails, state.prizeDetails.winnerName.orEmpty(), state.prizeDetails.giftName.orEmpty())) },
            )
        }
    }
}

@Composable
private fun LeaderboardFaqsPage(onBack: () -> Unit) {
    // Unlike the tab pages, FAQs and terms run init every time their page enters composition.
    val viewModel = viewModel<LeaderboardFAQsViewModel>()
    LaunchedEffect(viewModel) { viewModel.init() }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BackToLeaderboard(onBack)
        Text(stringResource(R.string.leaderboardFaqs))
        // The Idle state draws nothing below the heading.
        when (val state = viewModel.faqsState.value) {
            is LeaderboardFaqsState.Loaded -> state.items.forEach { Text(it.question); Text(it.answer) }
            LeaderboardFaqsState.Empty -> Text(stringResource(R.string.leaderboardNoFaqs))
            else -> Unit
        }
    }
}

@Composable
private fun LeaderboardTermsPage(onBack: () -> Unit) {
    val viewModel = viewModel<LeaderboardTCsViewModel>()
    LaunchedEffect(viewModel) { viewModel.init() }
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BackToLeaderboard(onBack)
        Text(stringResource(R.string.leaderboardTerms))
        viewModel.state.value?.let { state ->
            state.title?.let { Text(it) }
            // The link opens in whichever app handles a view intent for the state's URL; if no app
            // handles it, startActivity throws.
            TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.url))) }) {
                Text(stringResource(R.string.leaderboardReadTerms))
            }
        }
    }
}

@Composable
private fun LeaderboardSubscriptionPage(started: MutableSet<ViewModel>, onBack: () -> Unit, onSubscribed: () -> Unit) {
    val viewModel = startedViewModel<LeaderboardSubscriptionViewModel>(started) { init() }
    // This page collects flows with collectAsState, so it recomposes on every new value.
    val state by viewModel.state.collectAsState()
    val error by viewModel.errorMessages.collectAsState()
    val dismissed by viewModel.dismissEvents.collectAsState()
    // Any non-null dismiss event counts as a finished sign-up and hands control back through
    // onSubscribed; the effect is keyed on that value.
    LaunchedEffect(dismissed) { if (dismissed != null) onSubscribed() }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BackToLeaderboard(onBack)
        state.title?.let { Text(it) }
        state.text?.let { Text(it) }
        // The field shows the view model's username and sends each edit back, so typed text
        // appears only after the view model updates that state.
        OutlinedTextField(
            value = state.username().value,
            onValueChange = viewModel::onUsernameChanged,
            label = { Text(stringResource(R.string.leaderboardUsername)) },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = state.termsAccepted().value, onCheckedChange = viewModel::onTermsAcceptedChanged)
            Text(stringResource(R.string.leaderboardAcceptTerms))
        }
        // The view model alone decides whether sign-up is enabled; the field and the checkbox here
        // do not.
        Button(enabled = state.signUpEnabled().value, onClick = viewModel::onSignUpClicked) { Text(stringResource(R.string.leaderboardSignUp)) }
        error?.let { Text(stringResource(it.message)) }
    }
    // The success popup is drawn outside the column, and both its back action and its button call
    // onLeaderboardPopupBackPressed.
    if (state.popupVisible().value) {
        AlertDialog(
            onDismissRequest = viewModel::onLeaderboardPopupBackPressed,
            confirmButton = { TextButton(onClick = viewModel::onLeaderboardPopupBackPressed) { Text(stringResource(R.string.leaderboardToTheLeaderboard)) } },
            text = { Text(stringResource(R.string.leaderboardSignedUp)) },
        )
    }
}

@Composable
private fun LeaderboardUnsubscriptionPage(started: MutableSet<ViewModel>, onBack: () -> Unit) {
    val viewModel = startedViewModel<LeaderboardUnsubscriptionViewModel>(started) { init() }
    // The switches write straight into this screen state rather than going through a view model
    // method.
    val state = viewModel.screenState.value
    val left = viewModel.navigationEvent.value
    // A non-null navigation event sends the player back to the dashboard.
    LaunchedEffect(left) { if (left != null) onBack() }
    var confirm by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BackToLeaderboard(onBack)
        Text(stringResource(R.string.leaderboardLeaveTitle, state.title.orEmpty(), state.username.orEmpty()))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = state.firstToggle.value, onCheckedChange = { state.firstToggle.value = it })
            Text(stringResource(R.string.leaderboardLeaveRanking))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = state.secondToggle.value, onCheckedChange = { state.secondToggle.value = it })
            Text(stringResource(R.string.leaderboardLeavePrizes))
        }
        // Leaving needs both switches on and no request in progress, and it asks for confirmation
        // first.
        Button(enabled = state.firstToggle.value && state.secondToggle.value && !state.isLoading.value, onClick = { confirm = true }) {
            Text(stringResource(R.string.leaderboardUnsubscribe))
        }
        // The popup message is shown as text below the button, not in a dialog.
        viewModel.popupState.value?.let { Text(stringResource(it.message)) }
    }
    if (confirm) {
        // Confirming closes the dialog and calls showLoading before the unsubscribe request.
        // Dismissing and staying both close it and call setToggles(false).
        AlertDialog(
            onDismissRequest = { confirm = false; viewModel.setToggles(false) },
            confirmButton = {
                TextButton(onClick = { confirm = false; viewModel.showLoading(); viewModel.onUnsubscribeFromPopupClicked() }) {
                    Text(stringResource(R.string.leaderboardLeaveConfirm))
                }
            },
            dismissButton = { TextButton(onClick = { confirm = false; viewModel.setToggles(false) }) { Text(stringResource(R.string.leaderboardStay)) } },
            text = { Text(stringResource(R.string.leaderboardLeaveQuestion)) },
        )
    }
}
