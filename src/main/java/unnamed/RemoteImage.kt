package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** An image loaded from its URL (Coil), [size] square; the popular tournaments' chips show their icons with it. */
@Composable
fun RemoteImage(imageUrl: String, modifier: Modifier = Modifier, themeMode: ThemeMode = ThemeMode.LIGHT, size: Dp) {
    Image(painter = rememberUrlPainter(imageUrl), contentDescription = null, modifier = modifier.size(size))
}

/** [modifier] with a grey placeholder over it while [enabled] (the section loads). */
fun shimmerEffect(modifier: Modifier, enabled: Boolean): Modifier = modifier.loadingPlaceholder(enabled)

/** The sportsbook home's section icons. */
object SBIcons {
    val Popular: Int = R.drawable.ic_popular
}
