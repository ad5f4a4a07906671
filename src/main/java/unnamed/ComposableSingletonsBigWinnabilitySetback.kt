/*
 * Holds ready-made composable lambdas for the setback bottom sheet: an empty sheet body, a 20 dp
 * tinted icon and two Greek-text bodies. The private lambda4 and lambda6 pass lambda3 and lambda5
 * as the body of BigWinnabilitySetback, one with a title and one with a null title, each with a
 * no-op onDone. Because they are vals on an object, each lambda is built once and the same
 * instance is reused.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsBigWinnabilitySetbackKt {

    /**
     * Empty body for sheets that need no extra content.
     */
    val lambda1: @Composable BottomSheetScope.() -> Unit = { -> }

    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.setbackIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeColors.iconTint(),
        )
    }

    /**
     * The text element marks one phrase with ColorPalette2.Highlight, and rememberAnnotatedText
     * applies that style to the matching part of the centred 14 sp sentence.
     */
    val lambda3: @Composable BottomSheetScope.() -> Unit = {
        val element = TextElement.Companion.createPlainText(
            text = "επόμενο μήνα",
            fontWeight = ColorPalette2.Highlight,
        )
        Text(
            text = rememberAnnotatedText(
                rawText = "Μπορείς όμως να ξαναπροσπαθήσεις τον επόμενο μήνα",
                elements = persistentListOf(element),
            ),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }

    private val lambda4: @Composable () -> Unit = {
        BigWinnabilitySetback(
            title = "Δυστυχώς, δεν κέρδισες.",
            onDone = { },
            body = lambda3,
        )
    }

    val lambda5: @Composable BottomSheetScope.() -> Unit = {
        Text(
            text = "Έχεις ήδη δηλώσει συμμετοχή για αυτόν τον μήνα. Μπορείς να προσπαθήσεις ξανά τον επόμενο.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Passing null for title shows only the body text in the setback sheet.
     */
    private val lambda6: @Composable () -> Unit = {
        BigWinnabilitySetback(
            title = null,
            onDone = { },
            body = lambda5,
        )
    }
}
