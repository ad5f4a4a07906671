/*
 * Provides three composables for the rewards screens. Each takes its data and callbacks as
 * parameters and keeps only scroll state. TiersContent lists the tiers with their benefit strings,
 * TierDetailsContent shows one given tier's card and benefits, and PlayRewardsContent is a fixed
 * info panel. All navigation is left to the caller's lambdas.
 */
package gr.dorberen.store.ui.opapplay.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import gr.dorberen.store.ui.opapplay.rewards.model.OpapPlayRewardsTierUiType
import unnamed.RewardsTierUiModel
import unnamed.TierCard

/** The membership tiers, from the lowest, with the terms and the way home. */
@Composable
fun TiersContent(onHomeClicked: () -> kotlin.Unit, onTermsClicked: (String) -> kotlin.Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.opap_play_membership_tiers), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Tiers follow the enum's declaration order, with UNKNOWN left out. Adding an entry to
        // OpapPlayRewardsTierUiType therefore adds a section here.
        OpapPlayRewardsTierUiType.entries.filter { it != OpapPlayRewardsTierUiType.UNKNOWN }.forEach { type ->
            Column {
                // The title comes from the constant's name, not from a string resource, so it is
                // not localised. For example, a constant named ABC_DEF would show as "Abc_def".
                Text(type.name.lowercase().replaceFirstChar { it.uppercase() }, fontWeight = FontWeight.Bold)
                type.benefits.forEach { Text(stringResource(it)) }
            }
        }
        // The relative REWARDS_TERMS_PATH is handed to onTermsClicked, which must resolve it into
        // whatever it opens.
        TextButton(onClick = { onTermsClicked(REWARDS_TERMS_PATH) }) { Text(stringResource(R.string.opap_play_terms)) }
        TextButton(onClick = onHomeClicked) { Text(stringResource(R.string.opap_play_home)) }
    }
}

private const val REWARDS_TERMS_PATH = "/play/rewards/terms"

/** The card's tier: its points, what it takes to the next, and its benefits. */
@Composable
fun TierDetailsContent(tierInfo: RewardsTierUiModel?, onHomeClicked: () -> kotlin.Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.opap_play_my_benefits), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // With a null tierInfo, only the heading and the home button show.
        tierInfo?.let { tier ->
            TierCard(tier)
            tier.type.benefits.forEach { Text(stringResource(it)) }
        }
        TextButton(onClick = onHomeClicked) { Text(stringResource(R.string.opap_play_home)) }
    }
}

/** What the Play rewards are, and the close. */
@Composable
fun PlayRewardsContent(onClose: () -> kotlin.Unit) {
    Surface {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.opap_play_about_rewards), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.opap_play_rewards_info))
            Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.opap_play_close)) }
        }
    }
}
