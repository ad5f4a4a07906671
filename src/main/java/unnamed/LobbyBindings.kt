/*
 * Binds the lobby's layouts by hand: each class keeps a root view and the child views found under
 * it by id, and exposes that root through ViewBinding. Its companion either inflates the layout
 * itself (inflate) or wraps a view that is already inflated (bind). Bindings of included layouts,
 * such as the header and the toolbar, are built from the child view found by their include id, so
 * their lookups stay inside that subtree. Every lookup runs once, when the binding is created.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/lobby.xml. */
class LobbyBinding(
    private val rootView: FrameLayout,
    val header: LobbyHeaderBinding,
    val loyaltyNewPromptComposeView: ComposeView,
) : ViewBinding {
    /**
     * Returns the FrameLayout type itself, so callers get the root as a FrameLayout without a
     * cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Lets Java code call inflate on the class itself, without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LobbyBinding {
            // With no parent, the XML root's layout params are not applied and the view is left
            // for the caller to attach; the cast holds only while lobby.xml's root is a
            // FrameLayout.
            val root = inflater.inflate(R.layout.lobby, null, false) as FrameLayout
            // The header's views are looked up under the view with id header, not across the whole
            // lobby.
            return LobbyBinding(
                root,
                LobbyHeaderBinding.bind(root.findViewById(R.id.header)),
                root.findViewById(R.id.loyaltyNewPromptComposeView),
            )
        }
    }
}

/** View binding of res/layout/lobby_header.xml. */
class LobbyHeaderBinding(private val rootView: View, val headerComposeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Wraps a view already in the hierarchy, so nothing is inflated; LobbyBinding.inflate
         * calls this with its header view.
         */
        @JvmStatic
        fun bind(view: View) = LobbyHeaderBinding(view, view.findViewById(R.id.headerComposeView))
    }
}

/** The lobby's content views, bound to the root of res/layout/lobby.xml. */
class ContentLobbyBinding(
    private val rootView: View,
    val loyaltyComposeView: ComposeView,
    val helpButton: View,
    val promotionBannerRecycler: RecyclerView,
    val dashboardWidgets: ComposeView,
    val gamesList: RecyclerView,
    val gamesMenu: RecyclerView,
    val matchesPagerBackground: ComposeView,
    val matchesCarouselTitle: ComposeView,
    val matchesRecycler: RecyclerView,
    val matchesVideo: ComposeView,
    val loyaltyPrompt: ComposeView,
    val openAppBar: ComposeView,
    val communicationPrefsPrompt: ComposeView,
    val bottomNavigation: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Arguments are positional and follow the constructor's order; with this many ComposeViews
         * and RecyclerViews, swapping two lines still compiles but binds the wrong views.
         */
        @JvmStatic
        fun bind(view: View) = ContentLobbyBinding(
            view,
            view.findViewById(R.id.loyaltyComposeView),
            view.findViewById(R.id.helpButton),
            view.findViewById(R.id.promotionBannerRecycler),
            view.findViewById(R.id.dashboardWidgets),
            view.findViewById(R.id.gamesList),
            view.findViewById(R.id.gamesMenu),
            view.findViewById(R.id.matchesPagerBackground),
            view.findViewById(R.id.matchesCarouselTitle),
            view.findViewById(R.id.matchesRecycler),
            view.findViewById(R.id.matchesVideo),
            view.findViewById(R.id.loyaltyPrompt),
            view.findViewById(R.id.openAppBar),
            view.findViewById(R.id.communicationPrefsPrompt),
            view.findViewById(R.id.bottomNavigation),
        )
    }
}

/** View binding of res/layout/lobby_game_item.xml. */
class GameItemBinding(
    private val rootView: View,
    val backgroundImg: ImageView,
    val newBackgroundView: View,
    val newGameTxt: TextView,
    val logoImg: ImageView,
    val nextDrawTitleTxt: TextView,
    val nextDrawTxt: TextView,
    val nextDrawGroup: Group,
    val drawEveryTitleTxt: TextView,
    val drawEveryTxt: TextView,
    val drawEveryGroup: Group,
    val jackpotTitleTxt: TextView,
    val jackpotTxt: TextView,
    val liveTxt: TextView,
    val gameDescriptionTxt: TextView,
    val playBtn: Button,
    val resultsBtn: Button,
    val moreBtn: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Same positional order as the constructor; nextDrawGroup and drawEveryGroup are
         * ConstraintLayout Groups, so setting their visibility shows or hides every view the group
         * references together.
         */
        @JvmStatic
        fun bind(view: View) = GameItemBinding(
            view,
            view.findViewById(R.id.backgroundImg),
            view.findViewById(R.id.newBackgroundView),
            view.findViewById(R.id.newGameTxt),
            view.findViewById(R.id.logoImg),
            view.findViewById(R.id.nextDrawTitleTxt),
            view.findViewById(R.id.nextDrawTxt),
            view.findViewById(R.id.nextDrawGroup),
            view.findViewById(R.id.drawEveryTitleTxt),
            view.findViewById(R.id.drawEveryTxt),
            view.findViewById(R.id.drawEveryGroup),
            view.findViewById(R.id.jackpotTitleTxt),
            view.findViewById(R.id.jackpotTxt),
            view.findViewById(R.id.liveTxt),
            view.findViewById(R.id.gameDescriptionTxt),
            view.findViewById(R.id.playBtn),
            view.findViewById(R.id.resultsBtn),
            view.findViewById(R.id.moreBtn),
        )
    }
}

/** View binding of a promotion banner (res/layout/lobby_banner_item.xml). */
class PromotionBinding(private val rootView: View, val backgroundImg: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Reads the same backgroundImg id as ListItemBinding, since both bind the banner item
         * layout.
         */
        @JvmStatic
        fun bind(view: View) = PromotionBinding(view, view.findViewById(R.id.backgroundImg))
    }
}

/** View binding of a match banner (res/layout/lobby_banner_item.xml). */
class ListItemBinding(private val rootView: View, val backgroundImg: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Same lookup as PromotionBinding; the two differ only in type, which keeps promotion and
         * match banners apart.
         */
        @JvmStatic
        fun bind(view: View) = ListItemBinding(view, view.findViewById(R.id.backgroundImg))
    }
}

/** View binding of res/layout/placeholder.xml. */
class PlaceholderBinding(private val rootView: View, val messageTxt: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = PlaceholderBinding(view, view.findViewById(R.id.messageTxt))
    }
}

/** View binding of res/layout/lobby_menu_item.xml. */
class LobbyMenuItemBinding(private val rootView: View, val menuIcon: ImageView, val menuTitle: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates against the parent to get its layout params but does not attach, because the
         * RecyclerView adds the row itself; GamesMenuAdapter creates its rows through this.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            inflater.inflate(R.layout.lobby_menu_item, parent, false)
                .let { LobbyMenuItemBinding(it, it.findViewById(R.id.menuIcon), it.findViewById(R.id.menuTitle)) }
    }
}

/** View binding of res/layout/lobby_toolbar.xml. */
class LobbyToolbarBinding(private val rootView: View, val titleView: TextView, val closeButton: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Binds the toolbar include found inside ThunderbiteBinding's root.
         */
        @JvmStatic
        fun bind(view: View) = LobbyToolbarBinding(view, view.findViewById(R.id.titleView), view.findViewById(R.id.closeButton))
    }
}

/** View binding of res/layout/lobby_thunderbite.xml. */
class ThunderbiteBinding(private val rootView: View, val toolbar: LobbyToolbarBinding, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ThunderbiteBinding {
            // Inflated with no parent, as the lobby is, so the caller attaches the returned root.
            val root = inflater.inflate(R.layout.lobby_thunderbite, null, false)
            // The toolbar binding is scoped to the view with id toolbar, while composeView is
            // looked up from the whole root.
            return ThunderbiteBinding(root, LobbyToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}
