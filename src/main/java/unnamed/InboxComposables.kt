/*
 * Renders the inbox screen: a centred placeholder message when the list is empty, otherwise a
 * padded lazy column of cards. InboxContent passes its click and swipe callbacks down through
 * InboxLazyList to each row. Each row collapses with an animation once its item's visible state
 * becomes false, and a swipe is only reported to the caller through onSwipeToDismiss. Each card
 * shows a read-status stripe, an icon, the title and a date that switches to "today at" text when
 * it falls on the current day.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar


@Composable
fun InboxContent(
    inbox: List<InboxUiItem>,
    onInboxClick: (InboxUiItem) -> Unit,
    onSwipeToDismiss: (InboxUiItem) -> Unit
) {
    // An empty list shows only the placeholder, and no LazyColumn is built.
    if(inbox.isEmpty()) {
        InboxEmptyContent()
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(ContentPadding)
        ) {
            // Hands over the LazyColumn receiver so the item declarations are added to this list.
            InboxLazyList(inbox, onSwipeToDismiss, onInboxClick, this)
        }
    }
}

/**
 * Not a composable: it only registers one lazy item per inbox entry on the given scope, and the
 * LazyColumn composes those item lambdas later.
 */
private fun InboxLazyList(
    inbox: List<InboxUiItem>,
    onSwipeToDismiss: (InboxUiItem) -> Unit,
    onInboxClick: (InboxUiItem) -> Unit,
    lazyListScope: LazyListScope
) {

    // No key is given, so rows are identified by their index in the list.
    lazyListScope.items(inbox.size) { index ->
        val inboxItem = inbox[index]
        // When visible.value becomes false, the row shrinks vertically over 400 ms instead of
        // disappearing at once.
        AnimatedVisibility(
            visible = inboxItem.visible.value,
            exit = shrinkVertically(tween(400))
        ) {
            // The red box fills the background slot, and onDelete forwards this row's item to the
            // caller.
            SwipeToDismissItem(
                false,
                onDelete = {
                    onSwipeToDismiss.invoke(inboxItem)
                },
                background = {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Color.Red)
                    )
                },
                content = {
                    InboxItem(inboxItem) {
                        // The item argument passed by InboxItem is ignored here; the captured
                        // inboxItem is forwarded instead.
                        onInboxClick(inboxItem)
                    }
                }
            )
        }
    }
}

@Composable
private fun InboxEmptyContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.inbox_empty),
            style = MaterialTheme.typography.bodyMedium,
            color = appColors().text,
            fontSize = adjustedFontSize(16.sp)
        )
    }
}

@Composable
fun InboxItem(item: InboxUiItem, onInboxClick: (InboxUiItem) -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    // The aspect ratio makes height follow width, so a 370 dp wide card is 100 dp tall, and the
    // whole card is the click target.
    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .aspectRatio(3.7f)
            .clickable {
                onInboxClick(item)
            },
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row {
            // readStatusColor holds a colour resource id; when it changes, the stripe fades to the
            // new colour instead of jumping.
            val readStatusColor by animateColorAsState(
                targetValue = colorResource(item.readStatusColor.value),
                label = ""
            )

            Spacer(
                modifier = Modifier
                    .width(8.dp)
                    .fillMaxHeight()
                    .background(color = readStatusColor)
            )

            // Weights 0.2 and 0.8 split the width left after the 8 dp stripe: on a 370 dp card,
            // 362 dp remain, giving about 72 dp to the icon and 290 dp to the text column.
            Image(
                painterResource(item.iconRes),
                contentDescription = null,
                Modifier
                    .weight(0.2f)
                    .fillMaxHeight()
                    .padding(12.dp)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(ItemSpacing, Alignment.CenterVertically),
                modifier = Modifier
                    .weight(0.8f)
                    .fillMaxHeight()
                    .padding(horizontal = 4.dp, vertical = 8.dp)
            ) {
                Text(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium,
                    color = appColors().text,
                    fontSize = adjustedFontSize(16.sp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
                // Both values use the same day pattern, so comparing the strings checks for a
                // match on calendar day. For example, an item from today at 14:05 shows the
                // today_at text with "14:05", while older items keep the dd/MM/yyyy form.
                var date = item.dateMillis.formatMillis("dd/MM/yyyy")
                // The current time is read again on every recomposition of this card.
                val Hoje: String = Calendar.getInstance().timeInMillis.formatMillis("dd/MM/yyyy")
                date = if (date == Hoje) {
                    val time: String = item.dateMillis.formatMillis("HH:mm")
                    stringResource(R.string.today_at, time)
                }else date
                Text(
                    text = date,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = appColors().text,
                    fontSize = adjustedFontSize(16.sp),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }


}
