/*
 * Builds the live-tracker HTML from asset templates by plain text substitution. tracker.html gets
 * a theme stylesheet path and the widgets.js text, and widgets.js gets a settings script for the
 * mode, the language and the match id. Each call reads the assets again, and a missing asset makes
 * open throw.
 */
package unnamed

import android.content.res.Resources

internal object TrackerPageBuilder {
	private fun readSettingsScript(
		resources: Resources,
		state: ViewMode,
	): String {
		val path = when (state) {
			ViewMode.MATCH -> "settings/match.js"
			ViewMode.COMPACT -> "settings/compact.js"
			ViewMode.STATS -> "settings/stats.js"
			ViewMode.PREVIEW -> "settings/preview.js"
		}

		return resources.assets
			.open(path)
			.bufferedReader(Charsets.UTF_8)
			.use { it.readText() }
	}

	private fun readWidgetsScript(
		resources: Resources,
		state: ViewMode,
		matchId: String,
		language: String,
	): String {
		// The order of replacements matters. The settings text is inserted first, so the later
		// language and match-id replacements also scan it. replace swaps every occurrence: matchId
		// 42 turns each <matchId> into matchId:"42".
		return resources.assets
			.open(
				"widgets.js",
			).bufferedReader(Charsets.UTF_8)
			.use { it.readText() }
			.replace(
				"<settings>",
				readSettingsScript(
					resources,
					state,
				),
			).replace(
				"<language>",
				language,
			).replace(
				"<matchId>",
				"matchId:\"$matchId\"",
			)
	}

	private fun themeFor(
		state: ViewMode,
		matchIsLive: Boolean,
	): String = when {
		// A live match takes the live theme in every mode; otherwise only PREVIEW gets
		// prePreview.css.
		matchIsLive -> "theme/live.css"
		state == ViewMode.PREVIEW -> "theme/prePreview.css"
		else -> "theme/preMatch.css"
	}

	fun buildTrackerHtml(
		matchIsLive: Boolean,
		state: ViewMode,
		resources: Resources,
		matchId: String,
		language: String,
	): String = resources.assets
		.open(
			"tracker.html",
		).bufferedReader(Charsets.UTF_8)
		.use { it.readText() }
		.replace(
			"<theme>",
			themeFor(
				state,
				matchIsLive,
			),
		).replace(
			"<script_gadget>",
			readWidgetsScript(
				resources,
				state,
				matchId,
				language,
			),
		)

	fun forMatch(
		isLive: Boolean,
		resources: Resources,
		matchId: String,
		language: String,
	): LiveTrackerModel = LiveTrackerModel(
		buildTrackerHtml(
			isLive,
			ViewMode.MATCH,
			resources,
			matchId,
			language,
		),
		ViewMode.MATCH,
	)

	/**
	 * MATCH_TRACKER gives COMPACT and STATS gives STATS; any other tab returns LiveTrackerModel()
	 * without reading any asset.
	 */
	fun forSelectedTab(
		resources: Resources,
		matchId: String,
		selected: TrackerTab,
		isLive: Boolean,
		language: String,
	): LiveTrackerModel = when (selected) {
		TrackerTab.MATCH_TRACKER -> LiveTrackerModel(
			buildTrackerHtml(
				isLive,
				ViewMode.COMPACT,
				resources,
				matchId,
				language,
			),
			ViewMode.COMPACT,
		)
		TrackerTab.STATS -> LiveTrackerModel(
			buildTrackerHtml(
				isLive,
				ViewMode.STATS,
				resources,
				matchId,
				language,
			),
			ViewMode.STATS,
		)
		else -> LiveTrackerModel()
	}
}
