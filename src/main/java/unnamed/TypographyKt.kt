/*
 * Maps each TypographyRole to the matching TextStyle of a Typography and lets composables read
 * that style straight from a role. It also offers a composition local whose default is a plain
 * Typography().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The default factory runs only when the local is read with no provider above it. Because the
 * local is static, providing a new value recomposes the whole subtree below it instead of only the
 * readers.
 */
val typographyLazy = staticCompositionLocalOf { createDefaultTypography() }
/**
 * Uses Typography's own default styles, with no overrides.
 */
private fun createDefaultTypography(): Typography = Typography()
/**
 * The when has no else branch, so it must list every role, and adding a role fails compilation
 * until it gets a branch. Each of the 30 roles, 15 base styles plus their Emphasized forms, maps
 * to the property of the same name.
 */
fun Typography.select(value: TypographyRole): TextStyle {
    return when (value) {
        TypographyRole.DisplayLarge -> displayLarge

        TypographyRole.DisplayMedium -> displayMedium

        TypographyRole.DisplaySmall -> displaySmall

        TypographyRole.HeadlineLarge -> headlineLarge

        TypographyRole.HeadlineMedium -> headlineMedium

        TypographyRole.HeadlineSmall -> headlineSmall

        TypographyRole.TitleLarge -> titleLarge

        TypographyRole.TitleMedium -> titleMedium

        TypographyRole.TitleSmall -> titleSmall

        TypographyRole.BodyLarge -> bodyLarge

        TypographyRole.BodyMedium -> bodyMedium

        TypographyRole.BodySmall -> bodySmall

        TypographyRole.LabelLarge -> labelLarge

        TypographyRole.LabelMedium -> labelMedium

        TypographyRole.LabelSmall -> labelSmall

        TypographyRole.DisplayLargeEmphasized -> displayLargeEmphasized

        TypographyRole.DisplayMediumEmphasized -> displayMediumEmphasized

        TypographyRole.DisplaySmallEmphasized -> displaySmallEmphasized

        TypographyRole.HeadlineLargeEmphasized -> headlineLargeEmphasized

        TypographyRole.HeadlineMediumEmphasized -> headlineMediumEmphasized

        TypographyRole.HeadlineSmallEmphasized -> headlineSmallEmphasized

        TypographyRole.TitleLargeEmphasized -> titleLargeEmphasized

        TypographyRole.TitleMediumEmphasized -> titleMediumEmphasized

        TypographyRole.TitleSmallEmphasized -> titleSmallEmphasized

        TypographyRole.BodyLargeEmphasized -> bodyLargeEmphasized

        TypographyRole.BodyMediumEmphasized -> bodyMediumEmphasized

        TypographyRole.BodySmallEmphasized -> bodySmallEmphasized

        TypographyRole.LabelLargeEmphasized -> labelLargeEmphasized

        TypographyRole.LabelMediumEmphasized -> labelMediumEmphasized

        TypographyRole.LabelSmallEmphasized -> labelSmallEmphasized
    }
}
val TypographyRole.value: TextStyle
    @Composable get() = MaterialTheme.typography.select(
        this
    )
