package unnamed

import androidx.compose.ui.unit.dp

/**
 * size1Alt and size80Alt equal size1 and size80; changing one leaves its twin unchanged.
 */
object Dimensions {
    val size128 = 128.dp
    val size112 = 112.dp
    val size96 = 96.dp
    val size80 = 80.dp
    val size64 = 64.dp
    val size48 = 48.dp
    val size32 = 32.dp
    val size16 = 16.dp
    val size8 = 8.dp
    val size4 = 4.dp
    val size2 = 2.dp
    val size1 = 1.dp
    val size1Alt = 1.dp
    val size6 = 6.dp
    val size12 = 12.dp
    val size14 = 14.dp
    val size18 = 18.dp
    val size24 = 24.dp
    val size36 = 36.dp
    val size20 = 20.dp
    val size10 = 10.dp
    val size5 = 5.dp
    val size80Alt = 80.dp
}
