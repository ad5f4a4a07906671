/*
 * Holds two AppTypography sets built from the same TypographyStyles entries, plus a stored
 * wrapper, made with h, whose lambda returns the primary set. Every property is set the first time
 * DefaultSettings is accessed, so TypographyStyles must be usable by then. Properties initialise
 * in the order they are declared.
 */
package unnamed

internal object DefaultSettings {
	/**
	 * Fills each named slot with the TypographyStyles entry of the same name; all 29 slots match
	 * secondary one for one.
	 */
	val primary: AppTypography =
		AppTypography(
			displayLarge = TypographyStyles.displayLarge,
			displayMedium = TypographyStyles.displayMedium,
			displaySmall = TypographyStyles.displaySmall,
			headlineLarge = TypographyStyles.headlineLarge,
			headlineMedium = TypographyStyles.headlineMedium,
			titleLarge = TypographyStyles.titleLarge,
			titleMedium = TypographyStyles.titleMedium,
			titleSmall = TypographyStyles.titleSmall,
			bodyLarge = TypographyStyles.bodyLarge,
			bodyMedium = TypographyStyles.bodyMedium,
			bodyEmphasis = TypographyStyles.bodyEmphasis,
			bodyStrong = TypographyStyles.bodyStrong,
			labelLarge = TypographyStyles.labelLarge,
			labelMedium = TypographyStyles.labelMedium,
			labelSmall = TypographyStyles.labelSmall,
			captionLarge = TypographyStyles.captionLarge,
			captionMedium = TypographyStyles.captionMedium,
			captionSmall = TypographyStyles.captionSmall,
			overlineLarge = TypographyStyles.overlineLarge,
			overlineMedium = TypographyStyles.overlineMedium,
			overlineSmall = TypographyStyles.overlineSmall,
			buttonLarge = TypographyStyles.buttonLarge,
			buttonMedium = TypographyStyles.buttonMedium,
			buttonSmall = TypographyStyles.buttonSmall,
			footnoteLarge = TypographyStyles.footnoteLarge,
			footnoteMedium = TypographyStyles.footnoteMedium,
			footnoteSmall = TypographyStyles.footnoteSmall,
			subtitleLarge = TypographyStyles.subtitleLarge,
			subtitleSmall = TypographyStyles.subtitleSmall,
		)

	/**
	 * Uses the same argument list as primary, so the two sets hold the same style references; to
	 * make them differ, change the arguments here.
	 */
	val secondary: AppTypography =
		AppTypography(
			displayLarge = TypographyStyles.displayLarge,
			displayMedium = TypographyStyles.displayMedium,
			displaySmall = TypographyStyles.displaySmall,
			headlineLarge = TypographyStyles.headlineLarge,
			headlineMedium = TypographyStyles.headlineMedium,
			titleLarge = TypographyStyles.titleLarge,
			titleMedium = TypographyStyles.titleMedium,
			titleSmall = TypographyStyles.titleSmall,
			bodyLarge = TypographyStyles.bodyLarge,
			bodyMedium = TypographyStyles.bodyMedium,
			bodyEmphasis = TypographyStyles.bodyEmphasis,
			bodyStrong = TypographyStyles.bodyStrong,
			labelLarge = TypographyStyles.labelLarge,
			labelMedium = TypographyStyles.labelMedium,
			labelSmall = TypographyStyles.labelSmall,
			captionLarge = TypographyStyles.captionLarge,
			captionMedium = TypographyStyles.captionMedium,
			captionSmall = TypographyStyles.captionSmall,
			overlineLarge = TypographyStyles.overlineLarge,
			overlineMedium = TypographyStyles.overlineMedium,
			overlineSmall = TypographyStyles.overlineSmall,
			buttonLarge = TypographyStyles.buttonLarge,
			buttonMedium = TypographyStyles.buttonMedium,
			buttonSmall = TypographyStyles.buttonSmall,
			footnoteLarge = TypographyStyles.footnoteLarge,
			footnoteMedium = TypographyStyles.footnoteMedium,
			footnoteSmall = TypographyStyles.footnoteSmall,
			subtitleLarge = TypographyStyles.subtitleLarge,
			subtitleSmall = TypographyStyles.subtitleSmall,
		)
	/**
	 * Keep this after primary: properties initialise in declaration order, so primary is already
	 * set before the lambda can first run.
	 */
	private val primaryValue: yY3<AppTypography> =
		h {
			primary
		}

	/**
	 * Returns the same stored wrapper on every call instead of making a new one.
	 */
	fun getLazyPrimary(): yY3<AppTypography> = primaryValue
}
