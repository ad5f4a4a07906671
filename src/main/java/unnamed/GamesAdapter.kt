/*
 * Shows game lobby items in a RecyclerView, each card a third of the screen width and sending its
 * game id to onPlayClick on any tap. bind10 fills a card from the item's type flags and, for a
 * EUROJACKPOT card with jackpotfull and several banner texts, starts a main-thread coroutine that
 * rotates the texts every four seconds with slide animations. The holder's autoUpdateJob is shared
 * by three paths: recycle and detach cancel it, attach restarts it, and bind10 cancels it, resets
 * the animation state and starts afresh.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GamesAdapter(
    private val onPlayClick: (String) -> Unit
) : ListAdapter<GameLobbyItem, RecyclerView.ViewHolder>(GameDiffCallback) {

    companion object

    private fun getItemLayoutId(): Int {
        return R.layout.gameLobbyItem
    }

    /**
     * viewType is not read: every item is inflated from the one layout, bound through
     * GameItemBinding and wrapped in a GameViewHolder. Inflating against parent without attaching
     * gives the root layout params, which the holder's init then rewrites.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = GameItemBinding
                .bind(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            getItemLayoutId(),
                            parent,
                            false
                        )
                )
            return GameViewHolder(binding)
    }

    /**
     * Stops the holder's banner loop. Its coroutine scope isn't tied to the view, so only this
     * call, a window detach or the next bind10 cancels it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is GameViewHolder -> {
                holder.cancelAutoTextUpdate()
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game: GameLobbyItem = currentList[position]
            when (holder) {
                is EmptyViewHolder -> {
                   holder.bind(game)
                }
                is GameViewHolder -> {
                    holder.bind10(game)
                }
            }
    }



    inner class GameViewHolder
        (private val binding: GameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Handle to the running rotation loop; it stays set after cancel, so the attach listener
        // tests isActive rather than null.
        private var autoUpdateJob: Job? = null
        // Index into gameLobbyBannerTexts of the text on show; bind10 resets it to 0 before any
        // rotation starts.
        private var currentIndex = 0
        private var game: GameLobbyItem? = null
        // Kept as fields so bind10 can remove exactly these posted callbacks from the text views.
        private val hideTitleRunnable = Runnable { hideTitleView(binding) }
        private val hideSubtitleRunnable = Runnable { hideSubtitleView(binding) }

        init {
            val lp = binding.root.layoutParams as ViewGroup.LayoutParams

            val spacing = itemView.resources.getDimensionPixelSize(R.dimen.itemSpacing)
            val horizontalPadding = itemView.resources.getDimensionPixelSize(R.dimen.horizontalPadding)

            // Leaves room for three gaps plus the horizontal padding and splits the rest three
            // ways with integer division, e.g. screen 1080, spacing 8, padding 16: 1080 - 40 =
            // 1040, so each card is 346 px wide.
            val totalSpacing = spacing * 3 + horizontalPadding
            val availableWidth = itemView.resources.screenWidth - totalSpacing
            lp.width = (availableWidth / 3)

            binding.root.layoutParams = lp
            binding.root.setOnClickListener {
                // A position rejected by getValidPosition yields null, so the click is dropped.
                getValidPosition(this@GamesAdapter.itemCount)?.let { onPlayClick(this@GamesAdapter.getItem(it).type.gameId) }
            }

            // The play, results and more buttons all send the same gameId to onPlayClick as a tap
            // on the card itself.
            binding.playBtn.setOnClickListener {
                getValidPosition(this@GamesAdapter.itemCount)?.let { onPlayClick(this@GamesAdapter.getItem(it).type.gameId) }
            }

            binding.resultsBtn.setOnClickListener {
                getValidPosition(this@GamesAdapter.itemCount)?.let { onPlayClick(this@GamesAdapter.getItem(it).type.gameId) }
            }

            binding.moreBtn.setOnClickListener {
                getValidPosition(this@GamesAdapter.itemCount)?.let { onPlayClick(this@GamesAdapter.getItem(it).type.gameId) }
            }

            binding.backgroundImg.clipToOutline = true

            // Re-attaching after a detach restarts rotation, since onViewDetachedFromWindow
            // cancelled the loop; the isActive check keeps a second loop from launching while one
            // still runs. A holder with no game yet bound starts nothing.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val game = game ?: return
                    if (autoUpdateJob?.isActive != true && rotatesBanner(game)) {
                        startAutoTextUpdate()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    cancelAutoTextUpdate()
                }
            })
        }

        // Rotation runs only for EUROJACKPOT with jackpotfull and more than one text.
        private fun rotatesBanner(game: GameLobbyItem) =
            game.type.gameId == OpapGame.EUROJACKPOT.gameId && game.jackpotfull && game.gameLobbyBannerTexts.size > 1

        private fun startAutoTextUpdate() {
            // The scope is made on each call and belongs to no lifecycle, so the loop lives until
            // its Job is cancelled; delay is where that cancellation takes effect.
            autoUpdateJob = CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    delay(4000)
                    // Advances cyclically, e.g. with three texts the index goes 1, 2, 0, 1; the
                    // first change comes 4000 ms after start, so the text bound by bind10 shows
                    // for a full period.
                    game?.let { game ->
                        currentIndex = (currentIndex + 1) % game.gameLobbyBannerTexts.size
                        // The animation first sets both views to alpha 0, so the text swap in
                        // bindJackpotText is not seen before the slide-in.
                        playEntryAnimation()
                        bindJackpotText()
                    }
                }
            }
        }

        // Starts the title one full height above and the prize half a height above, both
        // transparent, and slides them in over 400 ms. Hides are posted for 3600 ms later, so
        // their 400 ms exit ends near 4000 ms, when the loop's next tick arrives. A view not yet
        // laid out has height 0 and only fades.
        private fun playEntryAnimation() = with(binding) {
            jackpotTitleTxt.alpha = 0f
            jackpotTitleTxt.translationY = -jackpotTitleTxt.height.toFloat()

            jackpotTxt.alpha = 0f
            jackpotTxt.translationY = -jackpotTxt.height.toFloat() / 2

            jackpotTitleTxt.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(400)
                .start()
            jackpotTxt.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(400)
                .start()

            jackpotTitleTxt.postDelayed(hideTitleRunnable, 3600)

            jackpotTxt.postDelayed(hideSubtitleRunnable, 3600)
        }

        // Exits downward by the same distance the entry came from above, so each text leaves below
        // while the next one enters from the top.
        private fun hideTitleView(binding: GameItemBinding) = with(binding) {
            jackpotTitleTxt.animate()
                .alpha(0f)
                .translationY(jackpotTitleTxt.height.toFloat())
                .setDuration(400)
                .start()
        }

        private fun hideSubtitleView(binding: GameItemBinding) = with(binding) {
            jackpotTxt.animate()
                .alpha(0f)
                .translationY(jackpotTxt.height.toFloat() / 2)
                .setDuration(400)
                .start()
        }

        private fun bindJackpotText(fallbackTitle: Int = R.string.jackpot_title_format) = with(binding) {
            game?.let { game ->
                val current = game.gameLobbyBannerTexts[currentIndex]
                // When present, prizeCategoryId is itself a format resource taking prizeCategory.
                // bind10's first pass falls back to jackpot_title instead.
                jackpotTitleTxt.text =
                    itemView.context.getString(
                        current.prizeCategoryId ?: fallbackTitle,
                        current.prizeCategory
                    )
                jackpotTxt.text = current.jackpotPrize
            }
        }

        fun cancelAutoTextUpdate() {
            autoUpdateJob?.cancel()
        }

        // A reused holder first undoes the previous item's rotation: cancelling the loop keeps two
        // loops from sharing currentIndex, and dropping pending hides and animations, then
        // restoring alpha and position, keeps half-faded text from carrying over.
        fun bind10(game: GameLobbyItem) = with(binding) {
            this@GameViewHolder.game = game
            autoUpdateJob?.cancel()
            currentIndex = 0
            jackpotTitleTxt.removeCallbacks(hideTitleRunnable)
            jackpotTxt.removeCallbacks(hideSubtitleRunnable)
            jackpotTitleTxt.animate().cancel()
            jackpotTxt.animate().cancel()
            jackpotTitleTxt.alpha = 1f
            jackpotTxt.alpha = 1f
            jackpotTitleTxt.translationY = 0f
            jackpotTxt.translationY = 0f

             if (rotatesBanner(game)) {
                startAutoTextUpdate()
            }

            backgroundImg.setImageResource(game.type.backgroundRes)
            newGameTxt.visibility = if (game.type.isNew) View.VISIBLE else View.INVISIBLE

            // Margins are set on both branches because holders are reused; without the else, a
            // card that once showed a new game would keep the inset.
            if (game.type.isNew) {
                val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.newGameInset)
                val headerParams = backgroundImg.layoutParams as ConstraintLayout.LayoutParams
                headerParams.setMargins(padding, padding, padding, padding)
                backgroundImg.layoutParams = headerParams
                newBackgroundView.visibility = View.VISIBLE
            } else {
                val headerParams = backgroundImg.layoutParams as ConstraintLayout.LayoutParams
                headerParams.setMargins(0, 0, 0, 0)
                backgroundImg.layoutParams = headerParams
                newBackgroundView.visibility = View.GONE
            }

            logoImg.setImageResource(game.type.logoRes)

            // Each info group below is shown only when its flag is the sole one set among isLive,
            // hasNextDraw, hasDrawEvery, hasJackpot and hasDescription; e.g. hasJackpot with
            // isLive hides both jackpotTxt and liveTxt.
            if (game.type.hasNextDraw && !game.type.isLive && !game.type.hasDrawEvery && !game.type.hasJackpot && !game.type.hasDescription) {
                nextDrawTitleTxt.setTextColor(itemView.context.getColor( game.type.textColor))
                nextDrawTxt.setTextColor(itemView.context.getColor( game.type.textColor))

               // nextDrawIcon is turned into a drawable resource id; when it is null the call is
               // skipped and the text view keeps its current drawables.
               game.type.nextDrawIcon?.let {
                   nextDrawTxt.setCompoundDrawablesWithIntrinsicBounds(
                       ContextCompat.getDrawable(
                           itemView.context,
                           it.toInt()
                       ),
                       null,
                       null,
                       null
                   )
               }

                nextDrawGroup.visibility = View.VISIBLE
            } else {
                nextDrawGroup.visibility = View.GONE
            }

            drawEveryGroup.visibility =
                if (game.type.hasDrawEvery && !game.type.isLive && !game.type.hasNextDraw && !game.type.hasJackpot && !game.type.hasDescription) View.VISIBLE else View.GONE

            val jackpotOnly = game.type.hasJackpot && !game.type.isLive && !game.type.hasNextDraw && !game.type.hasDrawEvery && !game.type.hasDescription
            jackpotTxt.visibility = if (jackpotOnly) View.VISIBLE else View.GONE
            jackpotTxt.setTextColor(itemView.context.getColor( game.type.textColor))

            // INVISIBLE rather than GONE keeps the title's space in the layout when jackpotfull is
            // false.
            jackpotTitleTxt.visibility = when {
                !jackpotOnly -> View.GONE
                game.jackpotfull -> View.VISIBLE
                else -> View.INVISIBLE
            }
            jackpotTitleTxt.setTextColor(itemView.context.getColor( game.type.textColor))

            liveTxt.visibility =
                if (game.type.isLive && !game.type.hasNextDraw && !game.type.hasDrawEvery && !game.type.hasJackpot && !game.type.hasDescription) View.VISIBLE else View.GONE

            gameDescriptionTxt.visibility =
                if (game.type.hasDescription && !game.type.isLive && !game.type.hasNextDraw && !game.type.hasDrawEvery && !game.type.hasJackpot) View.VISIBLE else View.GONE
            gameDescriptionTxt.setTextColor(itemView.context.getColor( AmountColors.gameDescriptionText))

            // Texts are filled by the first set flag in the order nextDraw, drawEvery, jackpot,
            // description, apart from the one-flag checks above that decide visibility.
            if (game.type.hasNextDraw) {
                if (game.nextDraw.isNotEmpty()) {
                    nextDrawTxt.text = game.nextDraw
                } else {
                    nextDrawTxt.text = ""
                    game.nextDraw = ""
                }
            } else if (game.type.hasDrawEvery) {
                drawEveryTitleTxt.text = itemView.context.getString(game.type.drawEveryTitle)
                drawEveryTxt.text = itemView.context.getString(game.type.drawEveryFormat, game.type.drawEveryValue)
            } else if (game.type.hasJackpot) {
                // Skipped on an empty list because bindJackpotText indexes gameLobbyBannerTexts at
                // currentIndex, here 0.
                if (game.gameLobbyBannerTexts.isNotEmpty()) {
                    bindJackpotText(fallbackTitle = R.string.jackpot_title)
                }
            } else if (game.type.hasDescription) {
                gameDescriptionTxt.text =
                    itemView.context.getString(game.type.description)
            }

            // Each button follows its own flag only, not the one-flag-only rule used for the info
            // groups.
            playBtn.visibility = if (game.type.isPlayable) View.VISIBLE else View.GONE
            resultsBtn.visibility = if (game.type.hasResults) View.VISIBLE else View.GONE

            moreBtn.visibility = if (game.type.hasDescription) View.VISIBLE else View.GONE

        }
    }

    /**
     * Shows the fixed placeholder string; the passed game is not read.
     */
    inner class EmptyViewHolder(private val binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(game: GameLobbyItem) {
                binding.messageTxt.text = itemView.context.getString(R.string.games_placeholder)
            }
    }
}
