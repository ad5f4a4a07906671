package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The after-placing sheet's content: the bet is placed, then what the ticket brought (a
 * promotion's instant win and its code, the loyalty join offer, the tier progress) with its calls
 * to action; the close dismisses the sheet.
 */
@Composable
fun TicketContent(ticketState: State<TicketUiState?>) {
    val state = ticketState.value ?: return
    Column(
        Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(onClick = state.onDismissDialog, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        Text(stringResource(R.string.bet_placed_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(state.titleRes), fontWeight = FontWeight.Bold)
        when (state) {
            is TicketUiState.BigWinnability -> {
                Text(stringResource(R.string.bet_placed_instant_win, state.netAmount))
                Text(state.promoSerialNumber, fontWeight = FontWeight.Bold)
                TextButton(onClick = state.onCopyLoyaltyQrClicked) { Text(stringResource(R.string.bet_placed_copy_code)) }
                TextButton(onClick = state.onShowLoyaltyQrClicked) { Text(stringResource(ResourceIds.showQrCode)) }
                Button(onClick = state.onRegisterLoyaltyClicked) { Text(stringResource(ResourceIds.participationButton)) }
            }
            is TicketUiState.LoyaltyJoin -> {
                Text(stringResource(R.string.bet_placed_join_offer))
                Button(onClick = state.onJoinLoyaltyProgramClicked) { Text(stringResource(R.string.bet_placed_join)) }
                TextButton(onClick = { state.onShowLoyaltyTermsClicked(LOYALTY_TERMS_PATH) }) { Text(stringResource(R.string.bet_placed_terms)) }
            }
            is TicketUiState.LoyaltyTiers -> {
                state.loyaltyTiers?.text?.value?.let { Text(it.resolve()) }
                state.loyaltyTiers?.unsettledText?.value?.let { Text(it.resolve(), style = MaterialTheme.typography.bodySmall) }
                state.onDailyRewardClicked?.let { Button(onClick = it) { Text(stringResource(R.string.bet_placed_daily_reward)) } }
            }
        }
    }
}

/** The loyalty programme's terms page, on the loyalty site. */
private const val LOYALTY_TERMS_PATH = "/terms"
