/*
 * Lays out a row with a circular profile icon and a masked mobile number. The number comes from a
 * State, and the text is left out while that State holds null.
 */
package unnamed

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WalletScreenProfilRow(
    mobileText: State<String?>,
    modifier: Modifier = Modifier
) {
    // Reading value during composition makes the row recompose whenever the state changes.
    val mobileNumber = mobileText.value

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size32, vertical = Dimensions.size128),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description. The background is applied before size and padding,
        // so the circle fills the whole sized box and the padding insets the icon inside it.
        Image(
            painter = painterResource(id = ColorTokens2.profileIcon),
            contentScale = ContentScale.Fit,
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = getAppColors().iconBackground,
                    shape = CircleShape
                )
                .size(Dimensions.size64)
                .padding(Dimensions.size32)
        )

        mobileNumber?.let {
            val maskedNumber = maskValue(it)
            val numberColor = getAppColors().textColor
            val fontSize = cappedFontSize(18.sp, 1.8f)
            val textAlignment = TextAlign.Start
            val textStyle = AppTheme.typography.bodyStyle

            Text(
                text = maskedNumber,
                color = numberColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                textAlign = textAlignment,
                maxLines = 1,
                style = textStyle,
                modifier = modifier
                    .padding(horizontal = Dimensions.size32, vertical = 0.dp)
            )
        }
    }
}

/**
 * The first three characters are replaced by nine asterisks. For example, "0712345678" becomes
 * "*********2345678". Input of three characters or fewer gives just the nine asterisks.
 */
private fun maskValue(value: String): String {
    return "*".repeat(9) + value.drop(3)
}
