/*
 * Loads the card's loyalty data and shapes it for the rewards screens.
 * GetOpapPlayMembershipUseCase fetches the rewards and writes them, plus a tier built from them,
 * into OpapPlayLoyaltyBroadcast. It also writes the tier id into OpapPlayBroadcast's membership
 * tier and reports an upgrade by comparing with the tier held before. OpapPlayRewardsUiMapper
 * reads the broadcast's rewards when it builds the tier model, so it shows real points only after
 * the use case has filled them; it also turns promotions into benefit rows. The rest are view
 * bindings, navigation actions and composables that render the view model's LiveData and send
 * clicks back to it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayPromotionData
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayRewardsData
import gr.dorberen.store.domain.opapplay.entity.OpapPlayRewardsTierType
import gr.dorberen.store.domain.opapplay.rewards.entity.PlayRewardsResult
import gr.dorberen.store.ui.opapplay.rewards.OpapPlayRewardsViewModel
import gr.dorberen.store.ui.opapplay.rewards.model.OpapPlayRewardsTierUiType
import kotlinx.coroutines.flow.MutableStateFlow

/** The card's loyalty as the play venue last said: its tier and its points. */
class OpapPlayLoyaltyBroadcast {
    /**
     * Both start null. A null tier means no membership load has succeeded yet.
     */
    private val currentTier = MutableStateFlow<LoyaltyTier?>(null)
    private val rewards = MutableStateFlow<RemoteOpapPlayRewardsData?>(null)

    fun currentTier(): MutableStateFlow<LoyaltyTier?> = currentTier

    fun rewards(): MutableStateFlow<RemoteOpapPlayRewardsData?> = rewards
}

/**
 * The card's membership from the venue, into the broadcasts; with [compareTier], UPGRADED where the
 * tier is higher than the one known before (none known counts as the same).
 */
class GetOpapPlayMembershipUseCase(
    private val repository: OpapPlayRepository,
    private val loyaltyBroadcast: OpapPlayLoyaltyBroadcast,
    private val broadcast: OpapPlayBroadcast,
) {
    /**
     * A thrown exception or a null result from getRewards returns FAILURE before either broadcast
     * is touched. A missing currentTierId fails the same way, also before any write.
     */
    suspend fun execute(compareTier: Boolean): PlayRewardsResult {
        val rewards = try {
            repository.getRewards()
        } catch (e: Exception) {
            null
        } ?: return PlayRewardsResult.FAILURE
        val tierId = rewards.currentTierId ?: return PlayRewardsResult.FAILURE
        // Read before the writes below, because the last write replaces it with the new tier id.
        val previous = broadcast.membershipTier().value
        loyaltyBroadcast.rewards().value = rewards
        // Only rank and name are filled and every other field is null, so readers of this tier can
        // rely on those two alone.
        loyaltyBroadcast.currentTier().value = LoyaltyTier(
            rank = tierId, name = rewards.currentTierName?.localized, description = null, icon = null, levels = null,
            rates = null, isPromo = null, rewardTheme = null, backgroundImage = null, colors = null,
            weeks = null, multiplier = null,
        )
        broadcast.membershipTier().value = tierId
        // On the first load the previous tier is "UNKNOWN", so the result is SAME even when
        // compareTier is true. Otherwise the ranks are OpapPlayRewardsTierType ordinals, and
        // UPGRADED needs the new ordinal to be strictly greater. For example, ordinal 2 after
        // ordinal 1 is an upgrade, and equal or lower ordinals give SAME.
        return if (compareTier && previous != "UNKNOWN" && rank(tierId) > rank(previous)) PlayRewardsResult.UPGRADED else PlayRewardsResult.SAME
    }

    /**
     * Looks up the enum entry by exact name. A name that matches no entry gets 0, the same rank as
     * the first entry.
     */
    private fun rank(tier: String) = OpapPlayRewardsTierType.entries.firstOrNull { it.name == tier }?.ordinal ?: 0
}

class GetPromotionUseCase(private val repository: OpapPlayRepository) {
    /**
     * Any failure becomes an empty list, so callers see an error and no promotions the same way.
     */
    suspend fun execute(): List<RemoteOpapPlayPromotionData> = try {
        repository.getPromotions()
    } catch (e: Exception) {
        emptyList()
    }
}

/** The card's tier as the rewards show it. */
data class RewardsTierUiModel(
    val type: OpapPlayRewardsTierUiType,
    val name: String,
    val points: String,
    val nextTier: String?,
    val pointsToNextTier: String?,
    private val expiring: String,
) {
    /** The points that expire at the end of the month. */
    fun message(): String = expiring
}

/** A promotion among the rewards' benefits. */
data class RewardBenefitUiModel(val title: String, val description: String, val endDate: String)

/**
 * Uses the Context to format strings. Each mapTier call reads the loyalty broadcast's current
 * rewards instead of taking them as an argument, so the result depends on what the membership use
 * case last stored.
 */
class OpapPlayRewardsUiMapper(private val context: Context, private val loyaltyBroadcast: OpapPlayLoyaltyBroadcast) {
    fun mapTier(tier: LoyaltyTier): RewardsTierUiModel {
        val rewards = loyaltyBroadcast.rewards().value
        // The tier's rank is matched against OpapPlayRewardsTierUiType names; no match gives
        // UNKNOWN.
        val type = OpapPlayRewardsTierUiType.entries.firstOrNull { it.name == tier.rank } ?: OpapPlayRewardsTierUiType.UNKNOWN
        // Uses the localized next-tier name if there is one, then the raw next-tier id. Null for
        // both means no next-tier line.
        val next = rewards?.nextTierName?.localized ?: rewards?.nextTierId
        // Computes threshold minus current points, both parsed as Long. Points that don't parse
        // count as 0, and a threshold that doesn't parse gives null. Example: threshold "5000" and
        // points "3200" give 1800.
        val toNext = rewards?.pointsThresholdNeededToAchieveTheNextTier?.toLongOrNull()?.let { it - (rewards.tierPoints?.toLongOrNull() ?: 0) }
        // The points-to-next line exists only when both the next tier and the gap are known. A
        // negative gap, when the points already pass the threshold, is shown as 0 by
        // coerceAtLeast. Missing points or expiring points are shown as "0".
        return RewardsTierUiModel(
            type = type,
            name = tier.name ?: tier.rank,
            points = context.getString(R.string.opap_play_tier_points, rewards?.tierPoints ?: "0"),
            nextTier = next,
            pointsToNextTier = if (next != null && toNext != null) context.getString(R.string.opap_play_points_to_next, toNext.coerceAtLeast(0).toString(), next) else null,
            expiring = context.getString(R.string.opap_play_points_expiring, rewards?.redeemablePointsExpiringAtEndOfCalendarMonth ?: "0"),
        )
    }

    /**
     * The description uses shortDescription first, then description, then an empty string. A
     * missing title or end date becomes empty, and RewardsScreen hides the end-date line when it
     * is empty.
     */
    fun mapBenefits(promotions: List<RemoteOpapPlayPromotionData>): List<RewardBenefitUiModel> = promotions.map {
        RewardBenefitUiModel(
            it.title?.localized.orEmpty(),
            it.shortDescription?.localized ?: it.description?.localized.orEmpty(),
            it.promotionEndDate.orEmpty(),
        )
    }
}

/** The rewards graph's actions. */
object OpapPlayRewardsDirections {
    /**
     * These are action-only directions with no arguments. Each id must be an action reachable from
     * the current destination when it is navigated.
     */
    fun actionToTierUpgrade(): NavDirections = ActionOnlyNavDirections(R.id.action_opapPlayRewards_to_tierUpgrade)
    fun actionToRewardsInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_opapPlayRewards_to_rewardsInfo)
    fun actionToBenefits(): NavDirections = ActionOnlyNavDirections(R.id.action_opapPlayRewards_to_benefits)
    fun actionToMembership(): NavDirections = ActionOnlyNavDirections(R.id.action_opapPlayRewards_to_membership)
}

/** The rewards' alerts. */
object AlertDialogs {
    /**
     * Passes the string resource id on to the fragment's showAlertDialog overload that takes an
     * Int.
     */
    fun showAlertDialog(fragment: Fragment, resId: Int) = fragment.showAlertDialog(resId)
}

/** The rewards screens' surface in the app's theme. */
@Composable
fun CompositionSurface(content: @Composable () -> kotlin.Unit) = ThemedSurface(content)

/** View binding of res/layout/opap_play_rewards.xml: the rewards' Compose content. */
class OpapPlayRewardsBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OpapPlayRewardsBinding = bind(inflater.inflate(R.layout.opap_play_rewards, null, false))

        @JvmStatic
        fun bind(view: View) = OpapPlayRewardsBinding(view, view.findViewById(R.id.composeView))
    }
}

/** View binding of res/layout/rewards.xml: a rewards page's Compose content (tiers, a tier's details). */
class RewardsBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RewardsBinding = bind(inflater.inflate(R.layout.rewards, null, false))

        @JvmStatic
        fun bind(view: View) = RewardsBinding(view, view.findViewById(R.id.composeView))
    }
}

/** A tier's name, points and what it takes to the next. */
@Composable
fun TierCard(tier: RewardsTierUiModel) {
    // The next-tier line appears only when the mapper produced it, which is when both the next
    // tier and the gap were known.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(tier.name, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(tier.points)
        tier.pointsToNextTier?.let { Text(it) }
    }
}

/** The card's tier and points, the promotions, and the ways to the tiers, the benefits and the rewards' info. */
@Composable
fun RewardsScreen(viewModel: OpapPlayRewardsViewModel) {
    // Both are observed without initial values, so they are null until the view model sets them. A
    // null tier skips the card, and null benefits skip the list.
    val tier by viewModel.tierInfo.observeAsState()
    val benefits by viewModel.benefits.observeAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.rewardsTitle), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.rewardsSubtitle))
        tier?.let { TierCard(it) }
        Text(stringResource(R.string.opap_play_promotions), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        benefits?.forEach { benefit ->
            Column {
                Text(benefit.title, fontWeight = FontWeight.Bold)
                Text(benefit.description)
                // An empty end date, which mapBenefits produces for a missing one, hides this
                // line.
                if (benefit.endDate.isNotEmpty()) Text(stringResource(R.string.opap_play_promotion_until, benefit.endDate))
            }
        }
        TextButton(onClick = viewModel::navigateToMembership) { Text(stringResource(R.string.opap_play_membership_tiers)) }
        TextButton(onClick = viewModel::navigateToBenefits) { Text(stringResource(R.string.opap_play_my_benefits)) }
        TextButton(onClick = viewModel::navigateToRewardsInfo) { Text(stringResource(R.string.opap_play_about_rewards)) }
        // The home button calls triggerUnitEvent; what that leads to is decided by the view model.
        TextButton(onClick = viewModel::triggerUnitEvent) { Text(stringResource(R.string.opap_play_home)) }
    }
}

/** The sheet's frame: its title and close above the content. */
@Composable
fun DialogContainer(modifier: Modifier, titleResId: Int, onClose: () -> kotlin.Unit, content: @Composable ColumnScope.() -> kotlin.Unit) {
    // The caller's modifier is applied first, so its size and placement sit outside this 24dp
    // padding.
    Column(modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(titleResId), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onClose) { Text(stringResource(R.string.opap_play_close)) }
        }
        content()
    }
}

/**
 * The same AppTheme wrapping as setupContent, under the name the sheets use.
 */
@Composable
fun DialogTheme(content: @Composable () -> kotlin.Unit) = AppTheme(content = content)

val DialogCornerRadius: Dp = 16.dp

/** What of the card's points expires at the end of the month. */
@Composable
fun RewardsExpiringContent(expiringText: String?) {
    // Null text means the expiring points have not loaded yet, so the loading string is shown
    // instead.
    Text(expiringText ?: stringResource(R.string.opap_play_loading))
}

/** The new tier's congratulations, with the way to its details and the close. */
@Composable
fun RewardsTierCongratsContent(tier: RewardsTierUiModel?, onSeeMore: () -> kotlin.Unit, onClose: () -> kotlin.Unit) {
    Surface {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A null tier still shows the congratulations, with an empty name.
            Text(stringResource(R.string.opap_play_tier_congrats, tier?.name.orEmpty()), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Button(onClick = onSeeMore, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.opap_play_see_more)) }
            TextButton(onClick = onClose) { Text(stringResource(R.string.opap_play_close)) }
        }
    }
}
