package unnamed

/** A period of a live event's commentary (CommentaryUiModel.periods), with its facts and sub-periods. */
data class Period2(
    val id: String?,
    val type: String?,
    val startTime: String?,
    val periodIndex: Int?,
    val order: Int?,
    val clock: PeriodState?,
    val facts: List<FactUiModel>?,
    val periods: List<Period2>?,
)
