/*
 * Renders the body for a TicketScreenState.Success and picks its parts from uiState.message.
 * FindSuccessContentItem stacks three layers in a Box: a scrolling column, an optional rate-us
 * dialog, and a bottom-aligned banned notice. The column holds either a lotto promos item or
 * FindSuccessLotteryItem. FindSuccessLotteryItem lays out the status row, game logo, ticket
 * details and at most one message-specific item, and most of these scale in together from one
 * shared 0-to-1 animation. Clicks are only forwarded to the caller's lambdas, and that animation
 * is the only state kept here.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem
import gr.dorberen.store.ui.findsuccess.model.TicketMessageUiItem

/**
 * Every callback is passed straight down to FindSuccessLotteryItem, so the caller owns all
 * navigation and actions. When uiState.message is a LottoPromosMessage, none of the callbacks can
 * fire.
 */
@Composable
fun FindSuccessContentItem(
    uiState: TicketScreenState.Success,
    message: RateUsDialogState?,
    isTipster: Boolean,
    onShowLoyaltyTermsClicked: (termsDeeplink: String) -> Unit,
    onJoinLoyaltyProgramClicked: () -> Unit,
    onDeeplinkFromMessageClicked: (messageItem: Int?) -> Unit,
    onDailyRewardClicked: () -> Unit,
    onScanAnotherTicketClicked: () -> Unit,
    onSaveOBBetClicked: () -> Unit,
    onTipsterBannerClicked: () -> Unit,
    onScratchSecondChanceClicked: () -> Unit
) {
    // Box children are drawn in order, so the banned notice added last sits on top of the
    // scrolling column.
    Box(Modifier.fillMaxSize()) {
        // Blurs the content behind the banned message
        val isBanned = uiState.message is TicketMessageUiItem.LotteryMessage &&
            uiState.message.item == LotteryMessageUiItem.BANNED
        // The column is blurred by 10.dp through modifyIf only when isBanned is true. For every
        // other message the content keeps its normal modifier chain.
        Column(
            Modifier
                .fillMaxSize()
                .modifyIf(isBanned) { blur(10.dp) }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimensions.spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In the promos branch, the status row, logo, ticket details and tipster banner are
            // not shown; only LottoPromosItem is.
            if (uiState.message is TicketMessageUiItem.LottoPromosMessage) {
                // LOTTOPROMOS ITEM
                LottoPromosItem(item = uiState.message.item)
            } else {
                // LOTTERY ITEM
                FindSuccessLotteryItem(
                    uiState,
                    isTipster,
                    onShowLoyaltyTermsClicked,
                    onJoinLoyaltyProgramClicked,
                    onDeeplinkFromMessageClicked,
                    onDailyRewardClicked,
                    onScanAnotherTicketClicked,
                    onSaveOBBetClicked,
                    onTipsterBannerClicked,
                    onScratchSecondChanceClicked
                )
            }
        }

        // A null message means no rate-us dialog. A non-null message is passed to
        // RateUsAlertDialog unchanged.
        if (message != null) {
            RateUsAlertDialog(message)
        }

        // BANNED
        if (uiState.message is TicketMessageUiItem.LotteryMessage) {
            // This is the same check as isBanned, repeated because the smart cast to
            // LotteryMessage is needed to read bannedDate.
            if (uiState.message.item == LotteryMessageUiItem.BANNED) {
                // Aligning to BottomCenter pins the notice to the bottom of the full-size Box,
                // whatever the column's scroll position.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                    // The outer padding and fillMaxWidth come before the rounded background, so
                    // the background is inset from the screen edges. The second padding then keeps
                    // the text inside that background.
                    FindSuccessBannedItem(
                        Modifier
                            .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.spacing)
                            .fillMaxWidth()
                            .background(BannedBackgroundColor, RoundedCornerShape(Dimensions.spacing))
                            .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.paddingSmall),
                        item = uiState.message.item,
                        bannedDate = uiState.message.bannedDate
                    )
                }
            }
        }
    }
}

/**
 * Emits its children directly into the caller's Column, so they take that column's spacing and
 * centring. Only the lottery message kinds listed in the when below add a message item; any other
 * kind, BANNED included, adds nothing.
 */
@Composable
private fun FindSuccessLotteryItem(
    uiState: TicketScreenState.Success,
    isTipster: Boolean,
    onShowLoyaltyTermsClicked: (termsDeeplink: String) -> Unit,
    onJoinLoyaltyProgramClicked: () -> Unit,
    onDeeplinkFromMessageClicked: (messageItem: Int?) -> Unit,
    onDailyRewardClicked: () -> Unit,
    onScanAnotherTicketClicked: () -> Unit,
    onSaveOBBetClicked: () -> Unit,
    onTipsterBannerClicked: () -> Unit,
    onScratchSecondChanceClicked: () -> Unit
) {
    // The status row is always shown in this branch, and its click is forwarded as a save-bet
    // action.
    TicketStatusRow(isTipster, uiState.ticketStatus) { onSaveOBBetClicked() }

    // The scratch item appears only when showScratchSecondChance is true.
    if (uiState.showScratchSecondChance) {
        FindSuccessScratchSecondChanceItem({ onScratchSecondChanceClicked() })
    }

    // GAME LOGO
    FindSuccessGameLogoItem(uiState.ticketGame.logoResId)

    // Scales the content in once it enters composition
    var targetScale by remember { mutableFloatStateOf(0f) }
    // targetScale starts at 0, so logoScale first reads 0. It then tweens to 1 over 500 ms with
    // FastOutSlowInEasing once the effect below sets the target.
    val logoScale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    // The Unit key makes this run once each time the item enters composition. Recompositions from
    // new uiState do not restart the scale-in.
    LaunchedEffect(Unit) {
        targetScale = 1f
    }

    // TICKET ITEM
    FindSuccessTicketDetailsItem(
        Modifier
            .graphicsLayer {
                // logoScale is read inside the graphicsLayer block, so the ticket details grow
                // from 0 to full size around their centre.
                scaleX = logoScale
                scaleY = logoScale
            }
            .clip(RoundedCornerShape(Dimensions.spacing)),
        uiState.ticketDetails
    )

    // The loyalty card (LobbyLoyaltyClubCard) and the daily reward prompt (LoyaltyDailyRewardPromptItem)
    // wait, out of the build, with the loyalty lobby (excluded/loyalty-leaderboard.txt), in other forms
    // than called here; until they come in, the ticket shows without them.
    /*
    // LOYALTY ITEM
    uiState.loyalty?.let {
        LobbyLoyaltyClubCard(
            it,
            Modifier
                .padding(horizontal = Dimensions.spacing)
                .graphicsLayer {
                    scaleX = logoScale
                    scaleY = logoScale
                }
                .clip(MaterialTheme.shapes.medium),
            showCycleDetails = false,
            onDetailsClicked = {

            },
            onClaimRewardsClicked = {

            }
        )
    }

    // WOF PROMPT ITEM
    if (uiState.showWofPrompt) {
        LoyaltyDailyRewardPromptItem(
            drawableResId = R.string.dailyRewardPromptImage,
            titleResId = R.string.dailyRewardPromptTitle,
            descriptionResId = R.string.dailyRewardPromptDescription,
            onDailyRewardClicked = onDailyRewardClicked,
            modifier = contentModifier
                .padding(horizontal = Dimensions.spacing)
                .graphicsLayer {
                    scaleX = logoScale
                    scaleY = logoScale
                }
                .clip(MaterialTheme.shapes.medium)
        )
    }
    */

    // LOTTERY ITEMS
    if (uiState.message is TicketMessageUiItem.LotteryMessage) {
        // lotteryMessageItem holds the enum value for the branches that pass it on. The ELIGIBLE
        // branch instead reads uiState.message.item directly.
        when (val lotteryMessageItem = uiState.message.item) {
            // NON LOYALTY
            LotteryMessageUiItem.NON_LOYALTY -> {
                // contentModifier has no graphicsLayer, so this card appears at full size without
                // the scale-in.
                NonLoyaltyItem(
                    contentModifier,
                    heading = stringResource(id = R.string.nonLoyaltyHeading),
                    description = stringResource(id = R.string.nonLoyaltyDescription),
                    disclaimer = stringResource(id = R.string.nonLoyaltyDisclaimer),
                    onShowLoyaltyTermsClicked = {
                        onShowLoyaltyTermsClicked(it)
                    },
                    onJoinLoyaltyClicked = {
                        onJoinLoyaltyProgramClicked()
                    }
                )
            }
            // ALMOST BANNED
            LotteryMessageUiItem.ALMOST_BANNED -> {
                // The graphicsLayer sits after fillMaxWidth and before background, so the
                // background and inner padding scale together with the content.
                FindSuccessAlmostBannedItem(
                    Modifier
                        .padding(horizontal = Dimensions.paddingHorizontal)
                        .fillMaxWidth()
                        .graphicsLayer {
                            // This uses the same logoScale as the ticket details, so both reach 1
                            // at the same moment.
                            scaleX = logoScale
                            scaleY = logoScale
                        }
                        .background(AlmostBannedBackgroundColor, RoundedCornerShape(Dimensions.spacing))
                        .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.paddingSmall),
                    lotteryMessageUiItem = lotteryMessageItem,
                    onScanAnotherTicketClicked = {
                        onScanAnotherTicketClicked()
                    }
                )
            }
            // ELIGIBLE
            LotteryMessageUiItem.SCAN_ALL_LOTTERY_ETHNIKO, LotteryMessageUiItem.SCAN_ALL_LOTTERY,
            LotteryMessageUiItem.WON_PARTICIPATION -> {
                // Three message kinds share this card. Its texts come from the enum entry's own
                // title, description and buttonText. A click passes that entry's deeplink, which
                // may be null, to the caller.
                FindSuccessEligibleLoyaltyTicketItem(
                    contentModifier,
                    title = uiState.message.item.title,
                    subtitle = uiState.message.item.description,
                    body = uiState.message.item.buttonText,
                    action = uiState.message.item.deeplink,
                    onDeeplinkFromMessageClicked = {
                        onDeeplinkFromMessageClicked(uiState.message.item.deeplink)
                    }
                )
            }
            // PENDING DRAW
            LotteryMessageUiItem.LOTTERY_PENDING_DRAW -> {
                // LotteryItem takes the raw scale value rather than a modifier and applies it
                // itself.
                LotteryItem(logoScale, lotteryMessageItem)
            }
            // INVALID
            LotteryMessageUiItem.LOTTERY_INVALID -> {
                // As with pending draw, the scale value is passed straight to LotteryInvalidItem.
                LotteryInvalidItem(logoScale, lotteryMessageItem)
            }
            // ALREADY SCANNED
            LotteryMessageUiItem.ALREADY_SCANNED_LOTTERY, LotteryMessageUiItem.ALREADY_SCANNED -> {
                // Two message kinds share this item. The rounded background uses
                // Dimensions.spacing for its corners, and the clip that follows only affects what
                // is drawn after it.
                FindSuccessAlreadyScannedItem(
                    Modifier
                        .padding(horizontal = Dimensions.paddingHorizontal)
                        .fillMaxWidth()
                        .graphicsLayer {
                            // This scales with the same timing as the other message items.
                            scaleX = logoScale
                            scaleY = logoScale
                        }
                        .background(
                            colorResource(R.color.alreadyScannedBackground),
                            RoundedCornerShape(Dimensions.spacing)
                        )
                        .clip(RoundedCornerShape(ContentPadding))
                        .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.paddingSmall),
                    item = lotteryMessageItem,
                    onScanAnotherTicketClicked = {
                        onScanAnotherTicketClicked()
                    }
                )
            }
            else -> {}
        }
    }

    // TIPSTER BANNER
    if (uiState.showTipsterBanner) {
        // alpha reads logoScale during composition, so the banner fades from transparent to opaque
        // over the same 500 ms instead of scaling. isTipster here comes from uiState, not from the
        // isTipster parameter.
        FindSuccessTipsterBannerItem(
            Modifier
                .padding(horizontal = Dimensions.paddingHorizontal)
                .alpha(logoScale),
            uiState.isTipster,
            onTipsterBannerClicked = {
                onTipsterBannerClicked()
            })
    }
}

/**
 * This top-level modifier is built once and shared by the non-loyalty and eligible cards. The
 * order matters: the outer padding sets a horizontal margin, fillMaxWidth, clip and background
 * then fill the remaining width with ContentBackgroundBrush, and ContentPadding insets the card's
 * content.
 */
private val contentModifier = Modifier
    .padding(horizontal = Dimensions.paddingHorizontal)
    .fillMaxWidth()
    .clip(RoundedCornerShape(Dimensions.spacing))
    .background(ContentBackgroundBrush)
    .padding(ContentPadding)
