package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The C2W (close to win) info panel under the Kino options; [onClose] hides it. */
@Composable
fun KinoC2wInfo(onClose: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(text = stringResource(R.string.kino_c2w_info_text), style = StoreTheme.typography.body)
        Text(text = stringResource(R.string.kino_c2w_info_close), modifier = Modifier.clickable(onClick = onClose))
    }
}
