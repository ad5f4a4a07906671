package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Spacings and the sheet colour of the QR code dialog. */
val innerSpacing = 16.dp
val sectionSpacing = 24.dp
val qrCodeSpacing = 8.dp
val sideSpacing = 16.dp
val bgLevel2 = Color(0xFFF2F4F7)
