package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The bet barcode sheet's padding and colours (its spacings are Dimensions'). */
internal val dialogPadding = 16.dp
internal val DialogBackgroundColor = Color(0xFFF4F5F7)
internal val SecondaryTextColor = Color(0xFF5F6368)
