package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** A control drawn as disabled (LoyaltyCreateVoucher with a label): faded. */
fun Modifier.disabledStyle(): Modifier = alpha(0.4f)
