/*
 * Renders a Kino paytable card in Compose, and what the card shows depends on the item's sort
 * mode. DEFAULT shows a fixed explanation, SYSTEMS shows a message or an empty header with a dash
 * row, and any other mode shows a header, the winning rows and an arrow column. KinoPaytableItem
 * owns two pieces of state and passes them down: the showClose flag, toggled by tapping a card
 * with multiple winnings, and the pixel height measured while the card is collapsed. The numbers
 * list reads showClose to decide how many rows to draw, and the arrow column reads both values.
 * The header, the empty row and the winning rows share 0.15/0.35/0.35/0.15 weights so their cells
 * line up as columns.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Builds the card modifier from the item's flags, then picks the content by paytableState. Any
 * mode other than DEFAULT and SYSTEMS gets the numbers list with the arrow column laid over its
 * top end.
 */
@Composable
fun KinoPaytableItem(
  paytableUiItem: PaytableViewState,
  modifier: Modifier = Modifier,
) {
  // Kept as a MutableState holder rather than a delegated var, so the same object can be handed to
  // the numbers list and the arrow column, which both read it.
  val showClose = remember { mutableStateOf(false) }
  // Starts at 0, so until the first size callback the arrow column's icon box has zero height.
  var baseHeight by remember { mutableIntStateOf(0) }

  val updatedModifier = modifier
    .background(paytableUiItem.backgroundColor, MaterialTheme.shapes.medium)
    .thenIf(paytableUiItem.isC2WActive) {
      // The same isC2WActive flag also decides whether the arrow column shows the close-to-win
      // badge.
      border(Dimensions.size16, ThemeColors.Accent, AppShapes.rounded)
    }
    .thenIf(paytableUiItem.hasMultipleWinnings) {
      // Toggles the expanded state without a ripple indication
      composed {
        // composed gives the modifier chain its own composition scope, so this interaction source
        // is remembered across recompositions; passing indication = null drops the ripple on tap.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
          interactionSource = interactionSource,
          indication = null,
        ) {
          // Flips between collapsed, where only the first winning row is drawn, and expanded,
          // where every row is drawn.
          showClose.value = !showClose.value
        }
      }
    }
    .thenIf(!showClose.value) {
      // Remembers the collapsed height so the arrow column can match it
      onSizeChanged { size -> baseHeight = size.height }
    }

  Box(modifier = updatedModifier) {
    when (paytableUiItem.paytableState) {
      SortMode.DEFAULT -> KinoPaytableDefaultItem()
      SortMode.SYSTEMS -> {
        // showSystemsText chooses between the one-line systems message and a header with a
        // placeholder dash row.
        if (paytableUiItem.showSystemsText) {
          KinoPaytableSystemsText()
        } else {
          KinoPaytableSystemsEmpty()
        }
      }
      else -> {
        KinoPaytableNumbersItem(paytableUiItem, showClose)
        KinoPaytableArrowsComposable(
          paytableViewState = paytableUiItem,
          showClose = showClose,
          baseHeight = baseHeight,
          modifier = Modifier.align(Alignment.TopEnd),
        )
      }
    }
  }
}

@Composable
private fun KinoPaytableArrowsComposable(
  paytableViewState: PaytableViewState,
  showClose: MutableState<Boolean>,
  baseHeight: Int,
  modifier: Modifier,
) {
  // Takes 15% of the card width, the same fraction each row leaves empty with its trailing
  // 0.15-weight spacer, so the overlay sits over that blank column.
  val arrowModifier = modifier.fillMaxWidth(0.15f)

  Box(modifier = arrowModifier, contentAlignment = Alignment.Center) {
    // The badge appears only while collapsed. Once expanded, a card with multiple winnings shows
    // the plain arrow instead, and a card without them shows nothing here.
    if (!showClose.value && paytableViewState.isC2WActive) {
      Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .background(
              ThemeColors.Accent,
              RoundedCornerShape(topEnd = Dimensions.size2, bottomStart = Dimensions.size2),
            )
            .padding(horizontal = Dimensions.size48, vertical = Dimensions.size16),
          contentAlignment = Alignment.Center,
        ) {
          Image(
            painter = painterResource(R.drawable.closeToWin),
            contentDescription = "Kino Close To Win",
            modifier = Modifier.fillMaxWidth(0.6f),
          )
        }
        // The animated arrow under the badge also needs the close-to-win option to be selected,
        // not just active.
        if (paytableViewState.isC2WSelected && !showClose.value) {
          AnimatedPaytableArrow()
        }
      }
    } else if (paytableViewState.hasMultipleWinnings) {
      // The height is baseHeight converted from pixels at the current density, for example 300 px
      // at density 2.0 gives 150.dp. The arrow therefore stays centred in the collapsed card's
      // height even after the card expands.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(with(LocalDensity.current) { baseHeight.toDp() }),
        contentAlignment = Alignment.Center,
      ) {
        // draw the open close arrows
        Icon(
          painter = painterResource(id = R.drawable.paytableArrow),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth(0.5f).aspectRatio(1f),
          tint = Color.Black,
        )
      }
    }
  }
}

/**
 * Draws one winning row in four weighted cells: an image or a number, the bonus winnings pill, the
 * winnings pill, and a blank cell under the arrow column.
 */
@Composable
private fun KinoPaytableChildItem(paytableWinning: PaytableWinningsUiModel) {
  Row(
    modifier = Modifier
      .background(ThemeColors.RowBackground)
      .padding(top = Dimensions.size16, bottom = Dimensions.size4),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The image is drawn only when the image, its background colour and its alpha are all
    // non-null; if any one is missing, the number text is drawn instead.
    if (paytableWinning.image != null && paytableWinning.imageBackgroundColor != null && paytableWinning.imageAlpha != null) {
      Image(
        painter = painterResource(id = paytableWinning.image),
        contentDescription = "Kino Close to Win",
        modifier = Modifier
          .weight(0.15f)
          .height(Dimensions.childImageHeight)
          .background(paytableWinning.imageBackgroundColor.brush, CircleShape)
          .alpha(paytableWinning.imageAlpha)
          .padding(vertical = Dimensions.size16),
      )
    } else {
      Box(modifier = Modifier.weight(0.15f), contentAlignment = Alignment.Center) {
        Text(
          text = paytableWinning.paytableNumberUiItem.number,
          modifier = Modifier
            .fillMaxWidth(0.5f)
            .thenIf(paytableWinning.paytableNumberUiItem.backgroundColor != null) {
              // The non-null assertion relies on this lambda being applied only when the condition
              // just above is true.
              background(paytableWinning.paytableNumberUiItem.backgroundColor!!.color, CircleShape)
            },
          color = Color(paytableWinning.paytableNumberUiItem.textColor),
          fontSize = adjustedFontSize(14.sp),
          textAlign = TextAlign.Center,
          maxLines = 1,
          style = MaterialTheme.typography.bodyMedium,
        )
      }
    }

    Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
      Text(
        text = paytableWinning.bonusWinnings,
        modifier = Modifier
          .fillMaxWidth(0.9f)
          .background(paytableWinning.bonusWinningsBackgroundColor.brush, CircleShape),
        color = Color(paytableWinning.bonusWinningsTextColor),
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
    Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
      Text(
        text = paytableWinning.winnings,
        modifier = Modifier
          .fillMaxWidth(0.9f)
          .background(paytableWinning.winningsBackgroundColor.brush, CircleShape),
        color = Color(paytableWinning.winningsTextColor),
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
    Spacer(modifier = Modifier.weight(0.15f).padding(horizontal = Dimensions.size16))
  }
}

/**
 * The two middle cells hold the Kino and Kino Bonus logos at 0.35 weight each, and blank 0.15
 * cells sit on either side, so each logo lines up over its column in the child rows.
 */
@Composable
private fun KinoPaytableHeader() {
  Row(
    modifier = Modifier.fillMaxWidth().padding(bottom = Dimensions.size16),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.weight(0.15f))
    Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
      Image(
        painter = painterResource(R.drawable.kinoLogo),
        contentDescription = "Kino",
        modifier = Modifier.fillMaxWidth(0.3f),
      )
    }
    Box(modifier = Modifier.weight(0.35f), contentAlignment = Alignment.Center) {
      Image(
        painter = painterResource(R.drawable.kinoBonusLogo),
        contentDescription = "Kino Bonus",
        modifier = Modifier.fillMaxWidth(0.3f),
      )
    }
    Spacer(modifier = Modifier.weight(0.15f))
  }
}

/**
 * Placeholder used in systems mode: a dash under each of the two winnings columns, with the same
 * outer spacers as the other rows.
 */
@Composable
private fun KinoPaytableEmptyRow() {
  Row(
    modifier = Modifier.fillMaxWidth().padding(bottom = Dimensions.size4),
  ) {
    Spacer(modifier = Modifier.weight(0.15f))
    Text(
      text = "-",
      modifier = Modifier.weight(0.35f),
      color = Color.Black,
      fontSize = adjustedFontSize(14.sp),
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium,
    )
    Text(
      text = "-",
      modifier = Modifier.weight(0.35f),
      color = Color.Black,
      fontSize = adjustedFontSize(14.sp),
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.weight(0.15f))
  }
}

/**
 * Default-mode explanation: two partly bold lines around a middle line that carries the
 * close-to-win image inline.
 */
@Composable
private fun KinoPaytableDefaultItem() {
  Column(
    modifier = Modifier.fillMaxWidth().padding(vertical = Dimensions.size2),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    KinoPaytableAnnotatedStringText(R.string.defaultLine1Start, R.string.defaultLine1End)
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = stringResource(R.string.defaultLine2),
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        maxLines = 1,
      )
      Image(
        painter = painterResource(R.drawable.closeToWin),
        contentDescription = "Para1 Image",
        modifier = Modifier
          .padding(start = Dimensions.size16, top = Dimensions.size16, end = Dimensions.size16)
          .height(Dimensions.inlineImageHeight),
      )
    }
    KinoPaytableAnnotatedStringText(R.string.defaultLine3Start, R.string.defaultLine3End)
  }
}

/**
 * Joins two string resources with one space and bolds from the space to the end. For example,
 * "Pick" and "ten" give start = 4 and end = 3 + 4 + 1 = 8, so the style covers " ten" in the
 * 8-character text "Pick ten".
 */
@Composable
private fun KinoPaytableAnnotatedStringText(startRes: Int, endRes: Int) {
  val startText = stringResource(startRes)
  val endText = stringResource(endRes)
  val annotatedString = buildAnnotatedString {
    val start = startText.length
    val end = endText.length + start + 1
    append("$startText $endText")
    // The second part, including the separating space, is emphasized
    addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = ThemeFonts.regular), start, end)
  }
  Text(
    text = annotatedString,
    fontSize = adjustedFontSize(14.sp),
  )
}

/**
 * Draws the header, then the winning rows.
 */
@Composable
private fun KinoPaytableNumbersItem(
  paytableViewState: PaytableViewState,
  showClose: MutableState<Boolean>,
) {
  Column(modifier = Modifier.padding(Dimensions.size2)) {
    KinoPaytableHeader()
    // Only the first row is shown while the item is collapsed
    for (paTableWinnings in paytableViewState.potentialWinnings) {
      KinoPaytableChildItem(paTableWinnings)
      // The check runs after a row is drawn, so a collapsed card shows exactly one row when the
      // list is non-empty. An empty list shows only the header.
      if (!showClose.value) {
        break
      }
    }
  }
}

/**
 * Systems mode without the message: the column headers over a single dash row, with extra bottom
 * padding.
 */
@Composable
private fun KinoPaytableSystemsEmpty() {
  Column(
    modifier = Modifier.fillMaxWidth().padding(start = Dimensions.size2, top = Dimensions.size2, end = Dimensions.size2, bottom = Dimensions.size48),
  ) {
    KinoPaytableHeader()
    KinoPaytableEmptyRow()
  }
}

/**
 * Systems message on one centred row: the start text, the close-to-win image, then the end text.
 */
@Composable
private fun KinoPaytableSystemsText() {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        horizontal = Dimensions.size2,
        vertical = Dimensions.size48,
      ),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = stringResource(R.string.systemsLineStart),
      fontSize = adjustedFontSize(14.sp),
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium,
    )
    Image(
      painter = painterResource(R.drawable.closeToWin),
      contentDescription = "Para1 Image",
      modifier = Modifier
        .padding(start = Dimensions.size16, top = Dimensions.size16, end = Dimensions.size16)
        .height(Dimensions.inlineImageHeight),
    )
    Text(
      text = stringResource(R.string.systemsLineEnd),
      fontSize = adjustedFontSize(14.sp),
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

/**
 * Both the offset and the alpha come from one infinite transition with matching 2000 ms keyframe
 * cycles that restart, so their steps stay in sync.
 */
@Composable
private fun AnimatedPaytableArrow() {
  val animationVisible by remember { mutableStateOf(true) }
  val infiniteTransition = rememberInfiniteTransition(label = "")

  // Moves the arrow down in three steps
  val arrowOffset by infiniteTransition.animateFloat(
    initialValue = 5f,
    targetValue = 15f,
    animationSpec = infiniteRepeatable(
      animation = keyframes {
        // Holds at 5 until 600 ms, moves to 10 by 700, holds until 1300, moves to 15 by 1400, then
        // holds until 2000 and restarts at 5.
        durationMillis = 2000
        5f at 0 with FastOutSlowInEasing
        5f at 600
        10f at 700 with FastOutSlowInEasing
        10f at 1300
        15f at 1400 with FastOutSlowInEasing
        15f at 2000
      },
      repeatMode = RepeatMode.Restart,
    ),
    label = "",
  )

  // Fades the arrow out before each step
  val arrowAlpha by infiniteTransition.animateFloat(
    initialValue = 1f,
    targetValue = 0f,
    animationSpec = infiniteRepeatable(
      animation = keyframes {
        // Each fade to 0 ends exactly when an offset step ends (700, 1400 and 2000 ms), and the
        // alpha climbs back to 1 within 100 ms. The arrow therefore reappears at its new position,
        // and the restart from 15 back to 5 happens while it is invisible.
        durationMillis = 2000
        1f at 0 with FastOutSlowInEasing
        0f at 700 with FastOutSlowInEasing
        1f at 800 with FastOutSlowInEasing
        0f at 1400 with FastOutSlowInEasing
        1f at 1500 with FastOutSlowInEasing
        0f at 2000 with FastOutSlowInEasing
      },
      repeatMode = RepeatMode.Restart,
    ),
    label = "",
  )

  // The animated float is used directly as dp, so the arrow moves between 5.dp and 15.dp below its
  // resting place.
  Box(modifier = Modifier.offset(y = arrowOffset.dp)) {
    AnimatedVisibility(
      visible = animationVisible,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      Icon(
        painter = painterResource(id = R.drawable.paytableArrow),
        contentDescription = "Arrow",
        modifier = Modifier.fillMaxWidth(0.7f).aspectRatio(2f),
        tint = ThemeColors.ArrowTint.copy(alpha = arrowAlpha),
      )
    }
  }
}
