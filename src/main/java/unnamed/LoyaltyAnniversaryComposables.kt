package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage

/** App-wide flags the dialogs show progress by. */
object SharedState {
    /** True while the loyalty-anniversary dialog waits on work. */
    val loyaltyAnniversaryFlag = MutableLiveData(false)
    /** True while the loyalty registration dialog waits on work. */
    val flag = MutableLiveData(false)
}

/** A dialog with a title and a close icon above [content], behind a progress veil while [inProgress]. */
@Composable
fun AnniversaryDialog(
    titleRes: Int,
    onClose: () -> Unit,
    inProgress: Boolean,
    content: @Composable () -> Unit,
) {
    DialogBasicUI(inProgress = inProgress) {
        DialogBasicContent(titleRes = titleRes, onClick = onClose, composableContent = content)
    }
}

/** The loyalty anniversary's picture above its text. */
@Composable
fun LoyaltyAnniversaryContent(image: String, text: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimensions.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingMedium),
    ) {
        AsyncImage(model = image, contentDescription = null, contentScale = ContentScale.FillWidth, modifier = Modifier.fillMaxWidth())
        Text(text = text, color = appColors.onSurface, fontSize = 16.sp)
    }
}
