/*
 * Renders a dialog panel with rounded top corners: a close button at the end edge, an optional
 * title, and a card holding a QR code image with its encoded text beneath. QRCodeDialogScreen
 * hands the text to the private QRCodeView, which keeps the generated bitmap in Compose state.
 * QRCodeView regenerates the bitmap on Dispatchers.Default whenever its box reports a new size.
 * The card stays empty until the first generation finishes. onClose is invoked only through the
 * close button.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The QR Code dialog.
 *
 * @param qrCode The text to encode in the QR code.
 * @param title Dialog title; not shown when blank.
 * @param onClose Called when the user closes the dialog.
 */
@Composable
fun QRCodeDialogScreen(
    qrCode: String,
    title: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding in the chain, so the color and rounded shape cover the
    // padded area; spacedBy puts sectionSpacing only between children that are actually emitted.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color = bgLevel2,
                    shape = RoundedCornerShape(topStart = innerSpacing, topEnd = innerSpacing),
                )
                .padding(horizontal = sideSpacing, vertical = sectionSpacing),
        verticalArrangement = Arrangement.spacedBy(sectionSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Alignment.End) overrides the column's centered horizontal alignment for this child
        // only.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.End),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = appColors.textPrimary,
            )
        }

        // Whitespace-only titles are skipped too, and because the title is not emitted, the column
        // adds no extra section gap for it.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = appColors.textPrimary,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.titleLarge,
            )
        }

        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorPalette.bgLevel1,
                        shape = AppTheme.shapes.small,
                    )
                    .padding(innerSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding follows size, so the box inside QRCodeView measures 250dp minus twice
            // qrCodeSpacing on each side, and that reduced size is the one passed to the bitmap
            // generator.
            QRCodeView(
                modifier =
                    Modifier
                        .size(250.dp)
                        .padding(qrCodeSpacing),
                qrCode = qrCode,
            )
            Text(
                text = qrCode,
                modifier = Modifier.padding(top = innerSpacing),
                color = appColors.textPrimary,
                fontSize = scaledFontSize(14.sp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Draws the QR bitmap inside a square box, generating it to the box's measured pixel size.
 */
@Composable
private fun QRCodeView(
    qrCode: String,
    modifier: Modifier = Modifier,
) {
    // Stays null until the first generation completes, and is set back to null whenever the
    // generator returns null.
    var painter by remember { mutableStateOf<ImageBitmap?>(null) }
    val scope = rememberCoroutineScope()

    // aspectRatio(1f) keeps the box square, so the width and height handed to the generator are
    // equal.
    Box(
        modifier =
            modifier
                .aspectRatio(1f)
                // The bitmap is regenerated to match the measured size of the box.
                .onSizeChanged { size: IntSize ->
                    scope.launch {
                        // withContext returns on the scope's own dispatcher, so this state write
                        // happens there, and the write triggers recomposition to show the new
                        // image.
                        painter =
                            withContext(Dispatchers.Default) {
                                // Width and height are pixel values from IntSize, not dp.
                                val bitmapResource =
                                    qrCode.createQrCodeBitmapWithDefaults(
                                        size.width,
                                        size.height,
                                    )
                                // A null result maps to null rather than throwing, which leaves
                                // the box empty.
                                bitmapResource?.let {
                                    it.asImageBitmap()
                                }
                            }
                    }
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The image fills the box width, and because the box is square the bitmap covers the whole
        // area.
        painter?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
