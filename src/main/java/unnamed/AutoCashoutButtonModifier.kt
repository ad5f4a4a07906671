package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The auto cash-out's confirm button (AutoCashoutField): the settings' width, as tall as the cash-out button, with its corners. */
fun autoCashoutButtonModifier(): Modifier = Modifier.fillMaxWidth().height(48.dp).clip(CommonShapes.buttonShape())
