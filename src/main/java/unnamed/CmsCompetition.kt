/*
 * Describes a competition page for display: optional identifiers, an ordered list of sections, and
 * Int colour values for chips, main content and tabs. The companion factory builds a fixed default
 * whose section titles are read from string resources and whose colours are constants.
 */
package unnamed

import android.content.res.Resources

data class CmsCompetition(
	val betRadarId: String?,
	val imageUrl: String?,
	val sections: List<Section>,
	val theme: Theme,

) {

	data class Section(
		val title: String,
		val pathName: String,
		val type: SectionType
	)

	companion object {
		/**
		 * Builds a default with no betRadarId or imageUrl and two sections, Events with an empty
		 * pathName and then Outrights with "outrights". Titles are resolved once, when this is
		 * called, from the given Resources.
		 */
		fun createCompetition(resources: Resources) : CmsCompetition = CmsCompetition(
			betRadarId = null,
			imageUrl = null,
			sections = listOf(
				Section(
					title = resources.getString(R.string.events),
					pathName = "",
					type = SectionType.Events
				),
				Section(
					title = resources.getString(R.string.outrights),
					pathName = "outrights",
					type = SectionType.Outrights
				)
			),
			theme = Theme(
				ChipsTheme(
					//selected
					selectedBorderColor = 0,
					selectedFontColor = 16645629,
					selectedBackgroundColor = 4869208,

					//unselected
					fontColor =1974052,
					backgroundColor = 0,
					borderColor = 4869208,
				),
				MainContentTheme(
					backgroundStart = 16777215,
					backgroundEnd = 15922421,
					fontColor =1974052,
				),
				TabsTheme(
					dividerColor = 4869208,
					selectedDividerColor = 4869208,
					fontColor = 4869208,
					selectedFontColor = 4869208,
				),
			)
		)
	}

	/**
	 * createCompetition uses only Events and Outrights.
	 */
	enum class SectionType{
		Events, Outrights, PriceBoosts, Statistics, BetBuilderReady
	}

	data class Theme(
		val chips: ChipsTheme,
		val mainContent: MainContentTheme,
		val tabs: TabsTheme
	)

	/**
	 * Each state, unselected and selected, has its own background, border and font colour.
	 */
	data class ChipsTheme(
		val backgroundColor: Int,
		val borderColor: Int,
		val fontColor: Int,
		val selectedBackgroundColor: Int,
		val selectedBorderColor: Int,
		val selectedFontColor: Int
	)

	data class MainContentTheme(
		val backgroundEnd: Int,
		val backgroundStart: Int,
		val fontColor: Int
	)

	data class TabsTheme(
		val dividerColor: Int,
		val fontColor: Int,
		val selectedDividerColor: Int,
		val selectedFontColor: Int
	)
}
