/*
 * Renders the loyalty history screen in Compose. The public entry reads the current
 * LoyaltyHistoryUiState from a State and passes it to a private content composable. That
 * composable stacks an optional total-winnings banner above an optional lazy list. The list starts
 * with a fixed three-column header row, and each entry after it draws itself through its own
 * Content() call, so each entry type decides the layout of its row. LoyaltyHistoryDetails is a
 * separate public helper that shows a small label line above a value.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun LoyaltyHistoryContent(state:LoyaltyHistoryUiState) {
  state.let { current->
           Column(modifier = Modifier.fillMaxSize(), verticalArrangement =
                   Arrangement.Top,horizontalAlignment = Alignment
             .Start){
             // The banner is drawn only when totalWinnings is non-null, so with no total the list
             // starts at the top.
             LoyaltyHistoryTotalWinnings(current.totalWinnings)
             // Because the banner is measured first, fillMaxSize on the list takes only the height
             // left below it. A null items value draws nothing here, not even the header.
             LoyaltyHistoryList(current.items)
           }
         }
}

@Composable
public fun LoyaltyHistoryDetails(labelRes:Int,text:String) {
  val annotatedText = buildAnnotatedString {
                             // The label goes in a 10sp span and ends with a newline, so the value
                             // falls on a second line at the Text's 14sp size. For example, a
                             // label "Amount" and text "5.00" show as two lines.
                             withStyle(style = SpanStyle(fontSize = scaledFontSize(10.sp))){append("${stringResource(id = labelRes)}\n")}
                             append(text)
                             }
  
  Text(text = annotatedText,
       color=ColorPalette.contentColor(),
       fontSize = scaledFontSize(14.sp),
       style=MaterialTheme.typography.bodyMedium)
}

@Composable
private fun LoyaltyHistoryHeaderItem() {
  Column(horizontalAlignment = Alignment.Start){
    // The column weights 0.3, 0.15 and 0.35 are relative and add up to 0.8. After spacing, the
    // columns therefore get 3/8, 3/16 and 7/16 of the row width.
    Row(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = Dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.spacing), verticalAlignment =
            Alignment.CenterVertically){
      // maxLines = 1 keeps each header cell on one line, so a long translation is cut off instead
      // of making the header taller.
      Text(text = stringResource(id = R.string.loyalty_history_header_first_column),
           modifier = Modifier.weight(0.3f),
           color = ColorPalette.contentColor(),
           fontSize = scaledFontSize(14.sp),
           maxLines = 1,
           style = MaterialTheme.typography.bodyMedium)
      Text(text = stringResource(id = R.string.loyalty_history_header_second_column),
           modifier = Modifier.weight(0.15f),
           color = ColorPalette.contentColor(),
           fontSize = scaledFontSize(14.sp),
           maxLines = 1,
           style = MaterialTheme.typography.bodyMedium)
      Text(text = stringResource(id = R.string.loyalty_history_header_third_column),
           modifier = Modifier.weight(0.35f),
           color = ColorPalette.contentColor(),
           fontSize = scaledFontSize(14.sp),
           maxLines = 1,
           style = MaterialTheme.typography.bodyMedium)
    }
    // The 2dp divider is part of the header item, so it scrolls away together with the header.
    HorizontalDivider(thickness = 2.dp, color = ColorPalette.contentColor())
  }
}

@Composable
private fun LoyaltyHistoryList(historyItems:ImmutableList<out ComposeContent>?) {
  // A null list shows no list at all. An empty list still shows the header row.
  historyItems?.let {list->
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding =
                    PaddingValues(bottom = Dimensions.size12)){
              // Header row first, then one row per history entry
              item{
                LoyaltyHistoryHeaderItem()
              }
              // No key is passed, so rows are tracked by their position in the list.
              items(list){ entry -> entry.Content() }
            }
          }
}

@Composable
public fun LoyaltyHistoryScreen(uiState:State<LoyaltyHistoryUiState>) {
  // Reading value here subscribes this composable, so every new state recomposes the whole screen.
  LoyaltyHistoryContent(uiState.value)
}

@Composable
private fun LoyaltyHistoryTotalWinnings(text:String?) {
  // With a null amount, neither the image nor the text is shown.
  text?.let {t->
            Box(modifier = Modifier.fillMaxWidth().padding(Dimensions.contentPadding),contentAlignment = Alignment
              .Center){
              Image(
                  painter=painterResource(id = R.drawable.loyalty_history_total_winnings_banner),
                  contentDescription=null,
                  modifier=Modifier.aspectRatio(5.5f).clip(RoundedCornerShape(Dimensions.cornerRadius)),
                  contentScale=ContentScale.Crop)
              // The same t is used as the format argument and as the styled element's text, so the
              // element matches the exact text placed in s. Being the Box's second child, the text
              // is drawn centered over the image.
              val s=stringResource(id = R.string.loyalty_history_total_winnings,t)
              // The amount inside the formatted text gets its own, larger style
              Text(
                  text=
                  rememberAnnotatedText(s,
                                        persistentListOf(TextElement.createPlainText(t,fontSize=scaledFontSize(20.sp),
                                                                                            fontWeight=FontWeight.Bold))),
                  color=Color.White,
                  fontSize = scaledFontSize(18.sp),
                  maxLines = 1,
                  style = TextStyle(fontWeight = FontWeight.Light))
            }
          }
}
