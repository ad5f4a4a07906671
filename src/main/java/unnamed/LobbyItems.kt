package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.domain.game.OpapGame

/**
 * A banner of the lobby's carousels (promotions, matches). An EMPTY_BANNER item stands in while the
 * lobby set-up has none. [image] is a path on the banner host, [deeplink] what opening it leads to.
 */
data class MatchLobbyItem(
    val id: String = "",
    val style: BannerStyle = BannerStyle.EMPTY_BANNER,
    val image: String = "",
    val deeplink: String? = null,
)

/**
 * The lobby's game tiles, in their default order, with how each tile shows. [gameId] is what a
 * click on the tile reports to the lobby.
 */
enum class LobbyType(
    val gameId: String,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val logoRes: Int,
    @ColorRes val textColor: Int,
    val isNew: Boolean = false,
    val isLive: Boolean = false,
    val hasNextDraw: Boolean = false,
    val hasDrawEvery: Boolean = false,
    val hasJackpot: Boolean = false,
    val hasDescription: Boolean = false,
    val isPlayable: Boolean = true,
    val hasResults: Boolean = false,
    @DrawableRes val nextDrawIcon: Int? = null,
    @StringRes val drawEveryTitle: Int = R.string.lobby_draw_every_title,
    @StringRes val drawEveryFormat: Int = R.string.lobby_draw_every_format,
    val drawEveryValue: Int = 0,
    @StringRes val description: Int = R.string.lobby_game_description,
) {
    KINO(OpapGame.KINO.gameId, R.drawable.lobby_game_kino_bg, R.drawable.lobby_game_kino_logo, R.color.white,
        hasDrawEvery = true, hasResults = true, drawEveryValue = 5),
    POWERSPIN(OpapGame.POWERSPIN.gameId, R.drawable.lobby_game_powerspin_bg, R.drawable.lobby_game_powerspin_logo, R.color.white,
        hasDrawEvery = true, hasResults = true, drawEveryValue = 3),
    FIREBLAZE(OpapGame.FIREBLAZE.gameId, R.drawable.lobby_game_fireblaze_bg, R.drawable.lobby_game_fireblaze_logo, R.color.white,
        isNew = true, hasDrawEvery = true, drawEveryValue = 3),
    EUROJACKPOT(OpapGame.EUROJACKPOT.gameId, R.drawable.lobby_game_eurojackpot_bg, R.drawable.lobby_game_eurojackpot_logo, R.color.white,
        hasJackpot = true, hasResults = true),
    SPORTSBOOK("KARMA", R.drawable.lobby_game_sportsbook_bg, R.drawable.lobby_game_sportsbook_logo, R.color.white,
        hasDescription = true, description = R.string.lobby_sportsbook_description),
    VIRTUALS("KARMA_VIRTUALS", R.drawable.lobby_game_virtuals_bg, R.drawable.lobby_game_virtuals_logo, R.color.white,
        isLive = true),
    TZOKER(OpapGame.TZOKER.gameId, R.drawable.lobby_game_tzoker_bg, R.drawable.lobby_game_tzoker_logo, R.color.white,
        hasNextDraw = true, isPlayable = false, hasResults = true, nextDrawIcon = R.drawable.lobby_next_draw),
    PROTO(OpapGame.PROTO.gameId, R.drawable.lobby_game_proto_bg, R.drawable.lobby_game_proto_logo, R.color.white,
        hasNextDraw = true, isPlayable = false, hasResults = true, nextDrawIcon = R.drawable.lobby_next_draw),
}

/** The games menu's entries, by what opening them leads to. */
enum class GameMenuType(@StringRes val titleRes: Int) {
    KINO(R.string.lobby_menu_kino),
    STOIXIMA(R.string.lobby_menu_sportsbook),
    STOIXIMA_VIRTUAL_SPORTS(R.string.lobby_menu_virtuals),
    POWERSPIN(R.string.lobby_menu_powerspin),
    EUROJACKPOT(R.string.lobby_menu_eurojackpot),
    FIREBLAZE(R.string.lobby_menu_fireblaze),
}

data class GameMenuAction(val type: GameMenuType)

/** One entry of the games menu; [action] is null for an entry that leads nowhere. */
data class GameMenuItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val action: GameMenuAction?,
)

/** What the player check of a saved msisdn against this device answers. */
enum class ExistenceResult { SUCCESS, BYOD_NOT_FOUND, NOT_MATCHED_UUID, FAILURE }

/** Game tiles are the same item when they show the same game. */
object GameDiffCallback : DiffUtil.ItemCallback<GameLobbyItem>() {
    override fun areItemsTheSame(oldItem: GameLobbyItem, newItem: GameLobbyItem): Boolean = oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: GameLobbyItem, newItem: GameLobbyItem): Boolean = oldItem == newItem
}

/** The games menu: one row per entry; a click reports the entry. */
class GamesMenuAdapter(
    private val onItemClick: (GameMenuItem) -> Unit
) : ListAdapter<GameMenuItem, GamesMenuAdapter.MenuViewHolder>(object : DiffUtil.ItemCallback<GameMenuItem>() {
    override fun areItemsTheSame(oldItem: GameMenuItem, newItem: GameMenuItem): Boolean = oldItem.action == newItem.action

    override fun areContentsTheSame(oldItem: GameMenuItem, newItem: GameMenuItem): Boolean = oldItem == newItem
}) {

    inner class MenuViewHolder(private val binding: LobbyMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                getValidPosition(itemCount)?.let { onItemClick(getItem(it)) }
            }
        }

        fun bind(item: GameMenuItem) {
            binding.menuIcon.setImageResource(item.iconRes)
            binding.menuTitle.setText(item.titleRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder =
        MenuViewHolder(LobbyMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) = holder.bind(getItem(position))
}

/** What the lobby knows about a game's tile beyond its type: its jackpot texts. */
data class GameExtraInfo(
    val jackpotfull: Boolean = true,
    val gameLobbyBannerTexts: List<GameLobbyBannerText> = emptyList(),
)
