/*
 * Carries the card's player info from the repository to a Compose screen. GetPlayStatusUseCase
 * stores the player in OpapPlayBroadcast's shared state flows and then returns the balance, while
 * GetPlayLimitsUseCase returns the raw limits. PlayLimitsUiMapper and PlayerInfoUiMapper turn the
 * remote data into display models, which a caller puts into PlayerInfoUiState's LiveData and
 * snapshot list. PlayerInfoScreen only reads that state and sends the refresh, logout and home
 * clicks back through its callbacks. The broadcast hands out its flows as mutable, so anyone
 * holding it can both read and set them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayBanner
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayLimitData
import gr.dorberen.store.domain.opapplay.entity.OpapPlayLimitType
import gr.dorberen.store.domain.opapplay.entity.OpapPlayPeriodLimitType
import gr.dorberen.store.framework.opapplay.limit.OpapPlayLimitPeriodAdapter
import gr.dorberen.store.framework.opapplay.limit.OpapPlayLimitTypeAdapter
import kotlinx.coroutines.flow.MutableStateFlow

/** What the play venue last said about the logged-in card: its player and its membership tier. */
class OpapPlayBroadcast {
    /**
     * Typed Any?, so it can hold whatever getPlayerInfo returns and readers must cast it; null
     * means the status has not been fetched yet.
     */
    private val playerState = MutableStateFlow<Any?>(null)
    /**
     * Starts at the sentinel "UNKNOWN". GetOpapPlayMembershipUseCase treats that value as no known
     * tier, so setting it back to "UNKNOWN" also stops the next load from reporting an upgrade.
     */
    private val membershipTier = MutableStateFlow("UNKNOWN")

    /** The card's player ([PlayerInfo]), null until its status is fetched. */
    fun playerState(): MutableStateFlow<Any?> = playerState

    /**
     * Returns the flow itself rather than a read-only view, so SetMembershipTierUseCase and
     * GetOpapPlayMembershipUseCase write through this accessor.
     */
    fun membershipTier(): MutableStateFlow<String> = membershipTier

    /**
     * Both lists start empty, so collectors see an empty list before the first load, never null.
     */
    private val games = MutableStateFlow<List<Game>>(emptyList())
    private val banners = MutableStateFlow<List<RemoteOpapPlayBanner>>(emptyList())

    /** The venue's games, as the play lobby last loaded them. */
    fun gamesFlow(): MutableStateFlow<List<Game>> = games

    fun bannersFlow(): MutableStateFlow<List<RemoteOpapPlayBanner>> = banners
}

/**
 * Both names refer to the same type, so either can be injected or passed.
 */
typealias PlayBroadcast = OpapPlayBroadcast

/** The card's balance; fetching it also brings the card's player into the broadcast. */
class GetPlayStatusUseCase(private val repository: OpapPlayRepository, private val broadcast: OpapPlayBroadcast) {
    /**
     * The player is stored before the balance is read. If getPlayerInfo throws, no balance is
     * fetched and the exception propagates. If getBalance throws, the player state has already
     * been replaced.
     */
    suspend fun getBalance(): Double {
        broadcast.playerState().value = repository.getPlayerInfo()
        return repository.getBalance()
    }
}

/**
 * Passes the repository's limits through unchanged; PlayLimitsUiMapper does the mapping to display
 * text.
 */
class GetPlayLimitsUseCase(private val repository: OpapPlayRepository) {
    suspend fun getLimits(): List<RemoteOpapPlayLimitData> = repository.getLimits()
}

typealias SetSecurityTokenUseCase = SetOpapPlaySecurityToken

class SetMembershipTierUseCase(private val broadcast: OpapPlayBroadcast) {
    /**
     * Overwrites the tier with no check. A value that matches no OpapPlayRewardsTierType name
     * ranks 0 when GetOpapPlayMembershipUseCase compares tiers.
     */
    fun setTier(tier: String) {
        broadcast.membershipTier().value = tier
    }
}

/** A limit as the player info lists it: what it limits, and how much. */
data class OpapPlayLimitUi(@StringRes val titleResId: Int, val value: String)

/** Money limits come in cents, time limits in minutes. */
class PlayLimitsUiMapper {
    /**
     * A limit is dropped when its type, period or value is null, or when an adapter's fromJson
     * returns null, so the result can be shorter than the input. New adapter instances are created
     * for each limit.
     */
    fun mapLimits(limits: List<RemoteOpapPlayLimitData>): List<OpapPlayLimitUi> = limits.mapNotNull { limit ->
        val type = limit.type?.let(OpapPlayLimitTypeAdapter()::fromJson) ?: return@mapNotNull null
        val period = limit.period?.let(OpapPlayLimitPeriodAdapter()::fromJson) ?: return@mapNotNull null
        val value = limit.value ?: return@mapNotNull null
        // Any type other than MONEY is shown as a time limit, and any period other than daily,
        // weekly or monthly falls back to the session string.
        val title = when (type) {
            OpapPlayLimitType.MONEY -> when (period) {
                OpapPlayPeriodLimitType.DAILY -> R.string.opap_play_limit_money_daily
                OpapPlayPeriodLimitType.WEEKLY -> R.string.opap_play_limit_money_weekly
                OpapPlayPeriodLimitType.MONTHLY -> R.string.opap_play_limit_money_monthly
                else -> R.string.opap_play_limit_money_session
            }
            else -> when (period) {
                OpapPlayPeriodLimitType.DAILY -> R.string.opap_play_limit_time_daily
                OpapPlayPeriodLimitType.WEEKLY -> R.string.opap_play_limit_time_weekly
                OpapPlayPeriodLimitType.MONTHLY -> R.string.opap_play_limit_time_monthly
                else -> R.string.opap_play_limit_time_session
            }
        }
        // Money is divided by 100 before formatting, so 2500 becomes 25.0 passed to
        // formatAmountWithEuro; a time value of 90 becomes "90 min".
        OpapPlayLimitUi(title, if (type == OpapPlayLimitType.MONEY) (value / 100.0).formatAmountWithEuro() else "$value min")
    }
}

/** The card's player as the player info shows it. */
data class PlayerInfoUi(val playerId: String, val email: String, val mobile: String)

class PlayerInfoUiMapper {
    /**
     * The msisdn is shown as the mobile number without any formatting; the fields are copied as
     * they are.
     */
    fun mapPlayerInfo(playerInfo: PlayerInfo): PlayerInfoUi = PlayerInfoUi(playerInfo.playerId, playerInfo.email, playerInfo.msisdn)
}

/** The player info screen's state: the refresh indicator, the balance, the player and the limits. */
class PlayerInfoUiState {
    /**
     * The LiveData fields are handed out mutable, so the owner sets values and the screen observes
     * them through observeAsState. The balance starts as an empty string and is shown that way
     * until it is set.
     */
    private val refreshing = MutableLiveData(false)
    private val balance = MutableLiveData("")
    private val playerInfo = MutableLiveData<PlayerInfoUi?>(null)
    /**
     * A snapshot list instead of LiveData: the screen reads it directly, and Compose recomposes on
     * each add, remove or replace.
     */
    private val limits = mutableStateListOf<OpapPlayLimitUi>()

    fun isRefreshing(): MutableLiveData<Boolean> = refreshing
    fun balance(): MutableLiveData<String> = balance
    fun playerInfo(): MutableLiveData<PlayerInfoUi?> = playerInfo
    fun limits(): SnapshotStateList<OpapPlayLimitUi> = limits
}

/** View binding of res/layout/fragment_player_info.xml: the player info's Compose content. */
class FragmentPlayerInfoBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPlayerInfoBinding = bind(inflater.inflate(R.layout.fragment_player_info, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentPlayerInfoBinding(view, view.findViewById(R.id.composeView))
    }
}

/** The colours of the player info's bars. */
object ColorIds {
    /**
     * These are colour resource ids taken from the lobby's colours, not resolved colour values.
     */
    val playerInfoStatusBar: Int = R.color.lobbyStatusBar
    val playerInfoNavigationBar: Int = R.color.lobbyNavigationBar
}

/** The card's balance, player and limits, with the refresh, home and logout. */
@Composable
fun PlayerInfoScreen(
    state: PlayerInfoUiState,
    onHomeClicked: () -> kotlin.Unit,
    onLogoutClicked: () -> kotlin.Unit,
    onRefresh: (Boolean) -> kotlin.Unit,
) {
    // The initial values cover the frames before LiveData delivers: the balance reads empty and
    // the refreshing text stays hidden.
    val balance by state.balance().observeAsState("")
    val player by state.playerInfo().observeAsState()
    val refreshing by state.isRefreshing().observeAsState(false)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.opap_play_player_info_title), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (refreshing) Text(stringResource(R.string.opap_play_refreshing))
        InfoRow(stringResource(R.string.opap_play_balance), balance)
        // While the player is null, its three rows are left out entirely and no placeholders are
        // shown.
        player?.let {
            InfoRow(stringResource(R.string.opap_play_player_id), it.playerId)
            InfoRow(stringResource(R.string.opap_play_email), it.email)
            InfoRow(stringResource(R.string.opap_play_mobile), it.mobile)
        }
        Text(stringResource(R.string.opap_play_limits), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // Reading the snapshot list subscribes this composable to it, so any change to the limits
        // recomposes the screen. An empty list shows only the heading.
        state.limits().forEach { InfoRow(stringResource(it.titleResId), it.value) }
        // Always passes true; what the Boolean means is up to whoever supplies onRefresh.
        TextButton(onClick = { onRefresh(true) }) { Text(stringResource(R.string.opap_play_refresh)) }
        Button(onClick = onLogoutClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.opap_play_logout)) }
        TextButton(onClick = onHomeClicked) { Text(stringResource(R.string.opap_play_home)) }
    }
}

@Composable
private fun InfoRow(label: String, value: String) {
    // SpaceBetween pushes the label to the left edge and the bold value to the right edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value, fontWeight = FontWeight.Bold)
    }
}
