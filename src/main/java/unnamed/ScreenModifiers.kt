/*
 * Shared modifier for screen rows, giving a 48 dp height, full width and the common screen
 * padding.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val screenModifier: Modifier = Modifier.height(48.dp).fillMaxWidth().withCommonScreenPadding(commonScreenPadding)
