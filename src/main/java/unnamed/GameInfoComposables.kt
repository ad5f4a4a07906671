/*
 * Renders a lazily scrolled list of numbered game-info sections, each a title followed by a body,
 * from a view model's LiveData. KinoInfoContent observes the items and passes each non-null list
 * to GameInfoList, which keys the items by number and draws each one with GameInfo. Bodies flagged
 * as HTML go through a classic TextView hosted in AndroidView, so links parsed from the markup can
 * be tapped. All other bodies use a Compose Text.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import gr.dorberen.store.ui.kinolobby.info.KinoInfoViewModel

@Composable
private fun GameInfo(modifier: Modifier = Modifier, gameInfo: BaseSettings) {
    val text = stringResource(id = gameInfo.textRes)
    Spacer(modifier = Modifier.height(Dimensions.size8))

    // The title is the number, a dot and the localized title, so number 3 with the title Rules
    // gives "3. Rules".
    val tl = "${gameInfo.number}. ${stringResource(id = gameInfo.titleRes)}"

    Text(
        text = tl,
        modifier = modifier.fillMaxWidth(),
        color = AppColors.current.textColor,
        fontSize = 14.sp.adjusted(),
        style = AppTheme.current.titleStyle,
    )

    Spacer(modifier = Modifier.height(Dimensions.size8))

    // HTML bodies take the View-based path because the Compose Text here receives a plain String
    // and would show the markup tags as they are.
    if (gameInfo.isHtml) {
        GameInfoHtmlText(
            text = text,
            modifier = modifier.fillMaxWidth()
        )
    } else {
        Text(
            text = text,
            modifier = modifier.fillMaxWidth(),
            color = AppColors.current.textColor,
            fontSize = 14.sp.adjusted(),
            style = AppTheme.current.bodyStyle,
        )
    }

}

@Composable
private fun GameInfoHtmlText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // These values are read during composition and captured by the factory, so they apply only
    // when the TextView is created, and later changes do not reach an existing view.
    val textSize = 14.sp.adjusted().value
    val textColor = AppColors.current.textColor

    AndroidView(
        factory = { ctx ->
            createHtmlTextView(
                context = ctx,
                textColor = textColor,
                textSizeSp = textSize,
            )
        },
        modifier = modifier,
        update = { textView ->
            bindHtmlText(textView, text)
        },
    )
}

@Composable
fun GameInfoList(infoList: List<BaseSettings>) {
    LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = Dimensions.size16), verticalArrangement = Arrangement.spacedBy(Dimensions.size16)) {
        gameInfoItems(infoList)
    }
}

@Composable
fun KinoInfoContent(kinoInfoViewModel: KinoInfoViewModel) {
    val itemsLiveData = kinoInfoViewModel.itemsLiveData.observeAsState()
    itemsLiveData.value?.let { gameInfoList ->
        GameInfoList(infoList = gameInfoList)
    }
}

private fun LazyListScope.gameInfoItems(infoList: List<BaseSettings>) {
    // Numbers must be unique within the list, since LazyColumn rejects duplicate keys.
    items(
        items = infoList,
        key = { item -> item.number },
    ) { gameInfo ->
        GameInfo(gameInfo = gameInfo)
    }
}

private fun createHtmlTextView(
    context: android.content.Context,
    textColor: androidx.compose.ui.graphics.Color,
    textSizeSp: Float,
): TextView {
    return TextView(context).apply {
        setTextColor(textColor.toArgb())
        typeface = ResourcesCompat.getFont(context, R.font.noto_sans)
        // Adds 10 px of extra spacing and multiplies the line height by 1.2.
        setLineSpacing(10f, 1.2f)
        // LinkMovementMethod makes the link spans from the HTML respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
        textSize = textSizeSp
    }
}

private fun bindHtmlText(textView: TextView, rawText: String) {
    // Runs on each update pass, parsing the HTML into spans again for the current text.
    textView.text = rawText.htmlToSpanned()
}
