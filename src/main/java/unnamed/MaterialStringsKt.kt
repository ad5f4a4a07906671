/*
 * Turns a typography token value into a localized string. It compares the value against eight
 * tokens from MaterialTypography and reads the resource for the first match. Because it is
 * composable, it takes its resources from the current LocalContext.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@Composable
public fun getString(tokenType: Int): String {
    // Reading the configuration makes this call recompose when it changes.
    LocalConfiguration.current
    val localContext = LocalContext.current
    val resources = localContext.resources
    val typographyTokens = MaterialTypography.tokens
    // Branches are checked in order and the first match wins; a value matching none of the eight
    // tokens yields an empty string.
    return when {
        MaterialTypography.matches(tokenType, typographyTokens.first()) -> {
            resources.getString(R.string.first)
        }
        MaterialTypography.matches(tokenType, typographyTokens.second()) -> {
            resources.getString(R.string.second)
        }
        MaterialTypography.matches(tokenType, typographyTokens.third()) -> {
            resources.getString(R.string.third)
        }
        MaterialTypography.matches(tokenType, typographyTokens.fourth()) -> {
            resources.getString(R.string.fourth)
        }
        MaterialTypography.matches(tokenType, typographyTokens.fifth()) -> {
            resources.getString(R.string.fifth)
        }
        MaterialTypography.matches(tokenType, typographyTokens.sixth()) -> {
            resources.getString(R.string.sixth)
        }
        MaterialTypography.matches(tokenType, typographyTokens.seventh()) -> {
            resources.getString(R.string.seventh)
        }
        MaterialTypography.matches(tokenType, typographyTokens.eighth()) -> {
            // Only this branch takes its id from OtherStringIds instead of R.string.
            resources.getString(OtherStringIds.eighth)
        }
        else -> {
            ""
        }
    }
}
