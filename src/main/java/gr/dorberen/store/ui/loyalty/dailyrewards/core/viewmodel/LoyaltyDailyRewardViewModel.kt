/*
 * Runs a daily reward card game: it reads the loyalty progress, and for a promo tier it fetches
 * the reward setup, builds the rank tiles and the prize tiles, preloads the prize images and
 * starts the cards wiggling. A card click claims the reward and moves that card to the center. The
 * UI then calls onMoveInCenterAnimationEnded, which plays a timed reveal and then shows the prize
 * details or the non-winning dialog, and possibly a rate-us prompt. All screen state lives in one
 * LoyaltyDailyRewardsUiState. The flow's value is never reassigned; the code mutates the
 * observable fields inside it.
 */
package gr.dorberen.store.ui.loyalty.dailyrewards.core.viewmodel

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ClaimDailyRewardUseCase
import unnamed.DailyRewardPrizeRequest
import unnamed.GetLoyaltyDailyRewardSetupUseCase
import coil3.ImageLoader
import unnamed.R
import unnamed.load
import unnamed.LoyaltyDailyRewardsUiState
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyStateMapper
import unnamed.PrizeConverter
import unnamed.RateClickEvent
import unnamed.RateUsContentState
import unnamed.RateUsDialogState
import unnamed.RateUsDeclinedEvent
import unnamed.RateSeenFlag
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.Tile
import unnamed.TileBuilder
import unnamed.TipsterRewardResult
import unnamed.UpdateDailyRewardEligibilityUseCase

class LoyaltyDailyRewardViewModel(
  private val imageLoader: ImageLoader,
  private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
  private val loyaltyCoreUiMapper: LoyaltyStateMapper,
  private val loyaltyFlipUiMapper: TileBuilder,
  private val getLoyaltyDailyRewardSetupUseCase: GetLoyaltyDailyRewardSetupUseCase,
  private val updateDailyRewardEligibilityUseCase: UpdateDailyRewardEligibilityUseCase,
  private val claimDailyRewardUseCase: ClaimDailyRewardUseCase,
  private val loyaltyDailyRewardDetailsUiMapper: PrizeConverter,
  private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
  private val setRateUsUseCase: SetRateUsUseCase,
  private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {
  companion object

  /**
   * Holds the pending wiggle coroutine from startWiggleWithDelay so that onCardClicked can cancel
   * it before the cards start wiggling.
   */
  private var job: Job? = null

  /**
   * The UI invokes the private handlers through these function references, since it cannot call
   * them directly.
   */
  private val _state = MutableStateFlow(
    LoyaltyDailyRewardsUiState(
      onMoveInCenterAnimationEnded = ::onMoveInCenterAnimationEnded,
      onRefreshConfigClicked = ::onRefreshConfig,
      onDismissConfigErrorDialog = ::clearShowConfigError,
      onDismissClaimErrorDialog = ::showErrorScreen,
      onDismissNonWinningDialogClicked = ::onDismissNonWinningDialog,
    ),
  )
  val state: StateFlow<LoyaltyDailyRewardsUiState> = _state.asStateFlow()

  init {
    setupInitialState()
  }

  /**
   * Runs from init and again from onRefreshConfig. Without progress no rank is set. A non-promo
   * tier only gets rank tiles built with the flag false and makes no request.
   */
  private fun setupInitialState() {
    val progress = loyaltySetupBroadcast.progress.value
    val isPromo = progress?.currentTier?.isPromo == true
    // The member's tier; with no progress or no match the rank stays unset.
    val tier = progress?.currentTier
    tier?.let {
      val rankUiModel = loyaltyCoreUiMapper.buildTierHeader(it)
      _state.value.rank.value = rankUiModel
    }
    if (isPromo) {
      getDailyRewardSetup()
    } else {
      val tiles = loyaltyFlipUiMapper.createRankTiles(
        _state.value.rank.value,
        false,
      )
      _state.value.tiles.addAll(tiles)
    }
  }

  private fun getDailyRewardSetup() {
    launchWithProgress {
      // Waits 600 ms inside the progress wrapper before asking for the setup.
      delay(600)
      when (val res = getLoyaltyDailyRewardSetupUseCase()) {
        is TipsterRewardResult.Error -> _state.value.showConfigErrorDialog.value = res.code
        is TipsterRewardResult.Success -> {
          val reward = res.reward
          val rewardTiles = reward.config
          // A success with no prize type or with an empty config is treated as a config error
          // "DR1" and returns early, so the existing tiles and prizes stay untouched.
          if (reward.prize?.type == null || rewardTiles.isNullOrEmpty()) {
            _state.value.showConfigErrorDialog.value = "DR1"
            return@launchWithProgress
          }
          _state.value.wonPrize.value = reward.prize
          _state.value.wonAmount.value = reward.amount
          val tiles = loyaltyFlipUiMapper.createRankTiles(_state.value.rank.value, true)
          val configTiles = loyaltyFlipUiMapper.createConfigTiles(rewardTiles)
          _state.value.prizes.clear()
          _state.value.prizes.addAll(configTiles)
          // getLoyaltyFlipImages suspends here, so the tiles are swapped in only after every image
          // has loaded or one has failed. A failure sets "DR2" but still lets the tiles and the
          // wiggle go ahead.
          getLoyaltyFlipImages(configTiles)
          _state.value.tiles.clear()
          _state.value.tiles.addAll(tiles)
          startWiggleWithDelay()
        }
        else -> Unit
      }
    }
  }

  // region flip
  private fun onMoveInCenterAnimationEnded(item: Tile) {
    // The prize tile that matches the revealed tile's prize type
    val prize = _state.value.prizes.firstOrNull { it.prizeType.value == item.prizeType.value }
      ?: return
    // The reveal takes 500+300+2000+500+250+1400+1000 = 5950 ms. The bitmap is swapped 300 ms
    // after the flip starts, and the tile is then moved back. All tiles flip, prizes are assigned,
    // and unselected tiles flip back to the rank gradient, or plain white when there is no rank.
    // After that the result is shown.
    launch {
      delay(500)
      item.isFlipped.value = true
      delay(300)
      item.bitmap.value = prize.bitmap.value
      item.background.value = prize.background.value
      delay(2000)
      item.isMovedToCenter.value = false
      item.isZoomed.value = false
      delay(500)
      _state.value.tiles.forEach {
        it.isFlipped.value = true
      }
      delay(250)
      loyaltyFlipUiMapper.assignPrizes(prize.prizeType.value, _state.value.tiles, _state.value.prizes)
      delay(1400)
      _state.value.tiles.forEach {
        if (!it.selected.value) {
          it.isFlipped.value = false
          it.bitmap.value = null
          it.background.value = _state.value.rank.value?.gradientCard
            ?: Brush.verticalGradient(listOf(Color.White, Color.White))
        }
      }
      delay(1000)
      refreshConfig()
      handleRateUsDialog()
    }
  }

  fun onCardTapped() {
    // Navigates up only while no card has been selected. During a claim or the reveal, the tap is
    // ignored.
    if (_state.value.tileSelectedOnce.value) return
    _state.value.navigateUp.event.value = Unit
  }

  fun onDismissClaim() {
    _state.value.navigateUp.event.value = Unit
  }

  fun onGoToPrizeClicked() {
    _state.value.navigateUp.event.value = Unit
    // Posts a null route when prizeDetails was never built.
    _state.value.navigateToRoute.event.value = _state.value.prizeDetails.value?.action
  }

  fun onCardClicked(item: Tile) {
    launchWithProgress {
      // The flag is checked and set inside the launched block, so a second click that arrives
      // while a claim is running returns here.
      if (_state.value.tileSelectedOnce.value) return@launchWithProgress
      _state.value.tileSelectedOnce.value = true
      job?.cancel()

      _state.value.tiles.forEach {
        it.isWiggling.value = false
        it.isClickable.value = false
      }
      val claimResult = claimDailyRewardUseCase()
      // The claim result is a status string. Anything other than "200" is shown as the claim
      // error, and the board is reset: cards become clickable again, the flag is cleared and the
      // wiggle restarts after 3 s.
      if (claimResult != "200") {
        _state.value.showClaimErrorDialog.value = claimResult
        _state.value.tiles.forEach {
          it.isClickable.value = true
        }
        _state.value.tileSelectedOnce.value = false
        startWiggleWithDelay()
        return@launchWithProgress
      }
      // Eligibility is cleared only after a successful claim.
      updateDailyRewardEligibilityUseCase(false)
      item.selected.value = true
      // The tapped card always takes the server's won type, whichever card was picked.
      _state.value.wonPrize.value?.type?.let {
        item.prizeType.value = it
      }
      delay(500)
      item.isMovedToCenter.value = true
      item.isZoomed.value = true
    }
  }

  private fun startWiggleWithDelay() {
    // Cards start wiggling 3000 ms after this call unless the job is cancelled first.
    job = launch {
      delay(3000)
      _state.value.tiles.forEach {
        it.isWiggling.value = true
      }
    }
  }
  // endregion

  // region popups
  private fun logFlipAnalytics(isParticipationPrize: Boolean, type: Int) {
    launch {
      // For example, voucher type 5 logs PRIZE=VOUCHER and GAME="5", while a participation prize
      // logs only PRIZE=PARTICIPATION.
      val params: MutableMap<String, String> = mutableMapOf()
      if (isParticipationPrize) {
        params["PRIZE"] = "PARTICIPATION"
      } else {
        params["PRIZE"] = "VOUCHER"
        params["GAME"] = "$type"
      }
      logEventUseCase.logCase(DailyRewardPrizeRequest(params = params))
    }
  }

  private fun hideDialogUi() {
    _state.value.showRateUsDialog.value = null
  }

  /**
   * The analytics call runs in its own coroutine, so the dialog closes and the review request is
   * posted without waiting for it.
   */
  private fun onRateUsAccepted() {
    launch {
      logEventUseCase.logCase(RateClickEvent())
    }
    hideDialogUi()
    _state.value.showReviewDialog.event.value = Unit
  }

  private fun onRateUsDeclined() {
    launch {
      logEventUseCase.logCase(RateUsDeclinedEvent())
    }
    hideDialogUi()
    showFeedbackMessage()
  }

  private fun showFeedbackMessage() {
    // Posts a dialog id with a bundle that carries the feedback string resource.
    state.value.showDialogUi.event.value =
      R.id.textDialog to bundleOf("textRes" to R.string.rateUsFeedback)
  }

  /**
   * Clears the error and reruns the initial setup, which refetches the config for a promo tier.
   */
  private fun onRefreshConfig() {
    _state.value.showConfigErrorDialog.value = null
    setupInitialState()
  }

  private fun clearShowConfigError() {
    _state.value.showConfigErrorDialog.value = null
  }

  private fun showErrorScreen() {
    _state.value.showClaimErrorDialog.value = null
  }

  private fun onDismissNonWinningDialog() {
    _state.value.showNonWinningDialog.value = false
    _state.value.navigateUp.event.value = Unit
  }

  private fun handleRateUsDialog() {
    launch {
      // The outer coroutine checks eligibility. The inner one waits 2500 ms and then logs the
      // impression and shows the dialog.
      if (shouldShowRateUsUseCase.shouldShow()) {
        launch {
          delay(2500)
          logEventUseCase.logCase(RateSeenFlag())
          showRateUsDialog()
        }
      }
    }
  }

  private fun refreshConfig() {
    val prize = _state.value.wonPrize.value
    // Does nothing when no prize was won or its type is null, which also leaves tileSelectedOnce
    // as it was.
    if (prize?.type == null) return
    // Type 13 takes the non-winning path. Every other type logs analytics and builds prize
    // details, and type 11 is logged as a participation prize.
    if (prize.type != 13) {
      logFlipAnalytics(
        isParticipationPrize = prize.type == 11,
        type = prize.type!!,
      )
      _state.value.prizeDetails.value =
        loyaltyDailyRewardDetailsUiMapper.createPrize(prize, _state.value.wonAmount.value)
    } else {
      _state.value.showNonWinningDialog.value = true
    }
    // Clearing the flag lets onCardTapped navigate up again after the result is shown.
    _state.value.tileSelectedOnce.value = false
  }

  private fun showRateUsDialog() {
    _state.value.showRateUsDialog.value = RateUsDialogState(
      RateUsContentState(
        R.string.rateUsTitle,
        R.string.rateUsMessage,
        R.string.rateUsConfirm,
        R.string.rateUsDecline,
        R.drawable.rateUs,
        { hideDialogUi() },
        { onRateUsAccepted() },
        { onRateUsDeclined() },
      ),
    )
    // Marks the prompt as shown as soon as it is posted, before the user accepts or declines.
    setRateUsUseCase.markShown()
  }
  // endregion

  private suspend fun getLoyaltyFlipImages(setup: List<Tile>?) {
    // A null list is skipped silently, with no error dialog.
    if (setup == null) return
    try {
      setup.forEach {
        val backgroundImage = imageLoader.load(it.imageUrl)
        Timber.tag(LoyaltyDailyRewardViewModel::class.simpleName.toString()).d(it.imageUrl)
        if (backgroundImage == null) {
          Timber.tag(LoyaltyDailyRewardViewModel::class.simpleName.toString()).d("Image not loaded")
          // The first image that fails to load aborts the loop. Tiles loaded earlier keep their
          // bitmaps, later tiles get none, and the catch reports "DR2".
          throw IOException()
        }
        Timber.tag(LoyaltyDailyRewardViewModel::class.simpleName.toString()).d("Image loaded")
        it.bitmap.value = backgroundImage
      }
    } catch (e: Exception) {
      _state.value.showConfigErrorDialog.value = "DR2"
    }
  }
}
