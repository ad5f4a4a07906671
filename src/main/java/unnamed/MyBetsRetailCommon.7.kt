package unnamed

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel

@Composable
fun MybetsHistoryItem(
	findSportId : (category: Int) -> Int,
	language : String,
	betHistoryModel: BetHistoryModel,
	fetchDetails: (betSlipId: String) -> Unit,
	onStreamingPlayClicked: (gameId: String, eventId: Int) -> Unit,
	getMatchTrackerState: (gameId: String) -> MatchTrackerState?,
	onTrackerSelected: (betSlipId: String, gameId: Int, state: TrackerState) -> Unit,
	cashoutCall: (BetSlipId: String, ticketId: String, currency: String?, cashoutType: MyBetsViewModel.CashoutType) -> Unit,
	partialCashoutOfferCall: (ticketId: String) -> Unit,
	autoCashoutCall: (ticketId: String?, betSlipId: String?) -> Unit,
	updateAutoCashoutState: (state: AutoCashoutState?, gameId: String?) -> Unit,
	changeCashoutButtonState: (ticketId: String, newStatus: LoadStatus) -> Unit,
	onEventClick: (MyBetsOutcomeUiModel) -> Unit,
	myBetsTheme: MyBetsTheme,
	getBitmap: (imageUuid: String) -> Bitmap?,
	isExpandedInitial: Boolean,
	claimBet: (gameId: String, ticketId: String) -> Unit,
	isClaimDisabled: Boolean,
	showCashoutHistoryDialog: (cashoutTicketId: String, isShowDialog: Boolean) -> Unit,
	betLockWordingModel : BetLockWordingModel
) {
	// The item always starts collapsed; isExpandedInitial only reaches BetHistoryActions.
	var isExpandedState by remember { mutableStateOf(false) }
	// Turns the arrow from 0 to 180 degrees as the item expands.
	val rotation by animateFloatAsState(
		targetValue = if (isExpandedState) 180F else 0F
	)
	var isImage by remember { mutableStateOf(false) }

	var showAutoCashoutSettings by remember { mutableStateOf(false) }

	Column {
		ConstraintLayout(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 12.dp)
		) {
			val (header, status) = createRefs()
			Row(
				modifier = Modifier
					.clickable {
						isExpandedState = !isExpandedState
						// Details are fetched on every expand, including re-expands, and never on
						// collapse.
						if (isExpandedState) fetchDetails(betHistoryModel.betSlipId)
					}
					.constrainAs(header) {
						top.linkTo(parent.top)
						start.linkTo(parent.start)
						// The header stops at the status badge's start, and fillToConstraints
						// gives it only the width left, so a long ticket number cannot run under
						// the badge.
						end.linkTo(status.start)
						width = Dimension.fillToConstraints
					}
					.padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// Expand arrow, turned upside down while the item is expanded
				Image(
					painter = painterResource(R.drawable.ic_arrow_down),
					contentDescription = null,
					modifier = Modifier
						.padding(end = 5.dp)
						.width(10.dp)
						.height(6.dp)
						.rotate(rotation)
				)
				Text(
					text = stringResource(R.string.ticket_number, betHistoryModel.ticketNumber),
					style = MaterialTheme.typography.b()
				)
			}
			Row(
				modifier = Modifier
					.constrainAs(status) {
						top.linkTo(parent.top)
						end.linkTo(parent.end)
					}
					.padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.End,
				verticalAlignment = Alignment.CenterVertically
			) {
				Text(
					text = stringResource(betHistoryModel.status.titleRes),
					modifier = Modifier
						.background(statusBackgroundColor(betHistoryModel, myBetsTheme), RoundedCornerShape(2.dp))
						.padding(2.dp),
					color = statusTextColor(betHistoryModel, myBetsTheme),
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.h()
				)
			}
		}

		Row(
			modifier = Modifier.padding(horizontal = 16.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// An absent or empty title drops only the title; tag and collected badges still show.
			if (!betHistoryModel.title.isNullOrEmpty()) {
				Text(
					text = betHistoryModel.title,
					modifier = Modifier
						.padding(vertical = 4.dp)
						.weight(1.0F),
					color = MaterialTheme.colorScheme.Q(),
					style = MaterialTheme.typography.g()
				)
			}
			Row(
				horizontalArrangement = Arrangement.End,
				verticalAlignment = Alignment.CenterVertically
			) {
				if (betHistoryModel.showTag) {
					BetTag()
				}
				// Same COLLECTED check as isCollected, so the badge and the summary agree.
				if (betHistoryModel.payoutStatus == PayoutStatus.COLLECTED) {
					Text(
						text = stringResource(R.string.collected),
						modifier = Modifier
							.padding(start = 8.dp)
							.background(myBetsTheme.collectedBackgroundColor, RoundedCornerShape(2.dp))
							.padding(2.dp),
						color = myBetsTheme.collectedTextColor,
						textAlign = TextAlign.Center,
						style = MaterialTheme.typography.h()
					)
				}
			}
		}

		// The summary shows when there is any campaign or a non-empty token stake.
		val stakeSummary = StakeSummary(
			betHistoryModel.campaigns.isNotEmpty() || betHistoryModel.stakeInfo.tokenStake.isNotEmpty(),
			betHistoryModel.stakeInfo.stake,
			betHistoryModel.stakeInfo.totalStake,
			betHistoryModel.stakeInfo.tokenStake,
			tokenStakeText(betHistoryModel.stakeInfo.tokenStake, betHistoryModel.stakeInfo.totalStake)
		)
		CampaignsSection(betHistoryModel.campaigns)
		Spacer(Modifier.padding(bottom = 16.dp))

		if (isExpandedState) {
			// Legs are drawn only once details load successfully and legs are non-null; any other
			// state shows nothing under the header.
			when (betHistoryModel.detailsState.value) {
				LoadingState.Loading -> {
					LoadingIndicator(
						Modifier.fillMaxWidth(),
						20.dp,
						MaterialTheme.colorScheme.N(),
						2.dp
					)
				}
				LoadingState.Success -> {
					val legs = betHistoryModel.legs
					if (legs != null) {
						for (leg in legs) {
							// The legs are shown read-only here, so the three flags are false and
							// their three callbacks are no-ops.
							BetLegItem(
								language,
								false,
								false,
								false,
								betLockWordingModel,
								findSportId,
								{ _, _ -> },
								{ _, _ -> },
								{ _, _ -> },
								leg,
								{ onEventClick(it) },
								onStreamingPlayClicked,
								getMatchTrackerState,
								onTrackerSelected,
								changeCashoutButtonState,
								cashoutCall,
								partialCashoutOfferCall,
								autoCashoutCall,
								updateAutoCashoutState,
								myBetsTheme,
								false,
								showCashoutHistoryDialog
							)
						}
					}
				}
				else -> {}
			}
		}

		// The thin divider is drawn only when collapsed.
		if (!isExpandedState) {
			Divider(
				modifier = Modifier
					.fillMaxWidth()
					.height(1.dp),
				color = myBetsTheme.dividerColor
			)
		}

		// The info row's callback opens StakeInfoDialog below.
		StakeInfoRow(
			betHistoryModel.stakeInfo.showInfo,
			{ showAutoCashoutSettings = true },
			betHistoryModel.stakeInfo.infoText,
			myBetsTheme.dividerColor,
			MaterialTheme.colorScheme.v(),
			betHistoryModel.stakeInfo.tokenStake
		)
		StakeSummarySection(
			myBetsTheme,
			stakeSummary.isVisible,
			stakeSummary.stake,
			stakeSummary.totalStake,
			isCollected = betHistoryModel.payoutStatus == PayoutStatus.COLLECTED
		)
		// Claiming needs both a claimable bet and no outside block.
		val canClaim = betHistoryModel.isClaimable() && !isClaimDisabled
		val isWinning = betHistoryModel.isWinning()
		BetHistoryActions(
			{ isImage = true },
			{ claimBet(betHistoryModel.betSlipId, betHistoryModel.ticketNumber) },
			betHistoryModel.stakeInfo,
			canClaim,
			isWinning,
			isExpandedInitial,
			myBetsTheme,
			betHistoryModel.claimState.value
		)
		Divider(
			modifier = Modifier
				.fillMaxWidth()
				.height(4.dp),
			color = myBetsTheme.dividerColor
		)
	}

	// A tap only raises isImage; the bitmap is looked up on the next composition.
	if (isImage) {
		val bitmap = getBitmap(betHistoryModel.betSlipId)
		// Without a bitmap for this slip, the flag is cleared so no dialog opens and a later tap
		// tries again.
		if (bitmap == null) {
			isImage = false
		} else {
			BetSlipImageDialog(bitmap, { isImage = false }, betHistoryModel.betSlipId)
		}
	}
	if (showAutoCashoutSettings) {
		StakeInfoDialog(betHistoryModel.stakeInfo, { showAutoCashoutSettings = false })
	}
}
