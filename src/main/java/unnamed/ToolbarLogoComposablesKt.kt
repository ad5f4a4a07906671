/*
 * Builds a game toolbar row with a back button, game logo and store-status icon at the start, and
 * the balance with a top-up label at the end. GameLogoToolbar splits its two UI-state holders
 * between GameToolbarLogoItem and GameToolbarBalanceItem and hands each its callbacks. State
 * objects are passed down unread, so the status and balance values are read only inside the child
 * that draws them.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
public fun GameLogoToolbar(
    designUiState: ToolbarLogoUiState,
    uiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
): Unit {
    // SpaceBetween pushes the logo group to the start edge and the balance group to the end edge,
    // leaving spare width between them.
    Row(modifier = designUiState.modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        GameToolbarLogoItem(designUiState, uiState.beaconsUiState, { onBackClicked() }, { onBluetoothClicked() })
        GameToolbarBalanceItem(designUiState.tint, uiState.balanceUiState, { onTopUpClicked() })
    }
}

@Composable
public fun GameToolbarBalanceItem(tint: Color, balanceUiState: State<String>, onTopUpClicked: () -> Unit): Unit {
    // Padding comes before the clip and click, so the end gap is outside the tappable area. The
    // clip comes before clickable, so the press ripple stays inside the medium shape. The whole
    // column, label included, is the top-up target.
    Column(
        modifier = Modifier.padding(end = Dimensions.size80Alt).clip(MaterialTheme.shapes.medium).composed { clickable(onClick = onTopUpClicked) },
        horizontalAlignment = Alignment.End,
    ) {
          // The clip rounds every corner but the bottom start, with the padding inside it, and
          // maxLines = 1 keeps a long balance on one line.
          Text(
              text = balanceUiState.value,
              modifier = Modifier.clip(RoundedCornerShape(topStart = Dimensions.size80Alt, topEnd = Dimensions.size80Alt, bottomEnd = Dimensions.size80Alt)).padding(BalanceTextPadding),
              color = tint,
              fontSize = resolveFontSize(14.sp),
              textAlign = TextAlign.End,
              maxLines = 1,
              style = MaterialTheme.typography.labelMedium,
          )
          // The label has no click handler of its own, so taps on it reach the column's clickable.
          OpapStoreAmountButton(text = stringResource(id = R.string.top_up))
    }
}

@Composable
private fun GameToolbarLogoItem(
    designUiState: ToolbarLogoUiState,
    beaconsUiState: State<StoreDataState>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
): Unit {
    // Status icon shown next to the logo, chosen by the current store state.
    val statusIconRes: Int = when(beaconsUiState.value.status) {
        // Only IN_STORE and NO_INTERNET get their own icons, and every other status falls to the
        // default drawable.
        StoreStatus.IN_STORE -> R.drawable.ic_store_status_in_store
        StoreStatus.NO_INTERNET -> R.drawable.ic_store_status_no_internet
        else -> R.drawable.ic_store_status_default
    }
    Row(modifier = Modifier.padding(start = Dimensions.size4), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClicked) {
            Icon(
                painter = painterResource(id = designUiState.backBtnImgRes),
                contentDescription = null,
                modifier = Modifier.clip(CircleShape),
                tint = designUiState.tint,
            )
        }
        // fillMaxWidth takes a quarter of the width the row offers, and aspectRatio(2f) makes the
        // height half the width, so with 400 px offered the logo is 100 px wide and 50 px tall.
        Image(
            painter = painterResource(id = designUiState.gameLogoImgRes),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = Dimensions.size2).fillMaxWidth(0.25f).aspectRatio(2f),
        )
        // The icon is square at 9% of the offered width and aligned to the row's top instead of
        // its centre. It is clipped to a circle before clickable, so the ripple stays round, and a
        // tap calls onBluetoothClicked.
        Image(
            painter = painterResource(id = statusIconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.09f).aspectRatio(1f).align(Alignment.Top).clip(CircleShape).clickable { onBluetoothClicked() },
        )
    }
}

/**
 * Default colours are read from appColors() only when the caller passes none.
 */
@Composable
public fun OpapStoreAmountButton(
    text: String,
    backgroundColor: Color = appColors().buttonBackground,
    textColor: Color = appColors().buttonText,
    modifier: Modifier = Modifier,
): Unit {
    // The background is drawn in the medium shape, the clip then bounds the content to it, and the
    // padding sits inside both.
    Box(
        modifier = modifier.background(backgroundColor, MaterialTheme.shapes.medium).clip(MaterialTheme.shapes.medium).padding(horizontal = Dimensions.size4, vertical = Dimensions.size6),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier,
            color = textColor,
            fontSize = resolveFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** Padding of the balance text inside its rounded clip. */
private val BalanceTextPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = Dimensions.size4, vertical = Dimensions.size2)
