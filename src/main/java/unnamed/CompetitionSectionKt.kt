/*
 * Builds updated CompetitionUiState values when a competition or a section type is picked.
 */
package unnamed

/**
 * Sets both initial and selected section type to sectionType; sportName through language come from
 * the receiver.
 */
fun CompetitionUiState.withCompetition(
	competition: CompetitionUi,
	cmsCompetition: CmsCompetition,
	sectionType: CmsCompetition.SectionType
) = CompetitionUiState(
	sportName = this.sportName,
	regionName = this.regionName,
	sportId = this.sportId,
	competitions = this.competitions,
	selectedCompetition = competition,
	loadingState = this.loadingState,
	language = this.language,
	initialSectionType = sectionType,
	selectedSectionType = sectionType,
	cmsCompetition = cmsCompetition,
)

/**
 * Changes only initialSectionType; selectedSectionType keeps its value.
 */
fun CompetitionUiState.withSectionType(sectionType: CmsCompetition.SectionType) =
	this.copy(initialSectionType = sectionType)
