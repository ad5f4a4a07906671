package unnamed

/** One tracker of a section of the trackers information: what it is, what it is used for, who else gets its data. */
data class TrackerDetails(val titleRes: Int, val useRes: Int, val thirdPartyRes: Int)

/** The numbered sections of the trackers information, in the order they are shown. */
enum class InfoSection(val titleRes: Int, val contentRes: Int, val items: List<TrackerDetails> = emptyList()) {
    PairOfItems(
        R.string.trackersInfoNecessaryTitle, R.string.trackersInfoNecessaryContent,
        listOf(
            TrackerDetails(R.string.trackersInfoSessionTitle, R.string.trackersInfoSessionUse, R.string.trackersInfoNoThirdParty),
            TrackerDetails(R.string.trackersInfoSecurityTitle, R.string.trackersInfoSecurityUse, R.string.trackersInfoNoThirdParty),
        ),
    ),
    SingleItem(
        R.string.trackersInfoFunctionalTitle, R.string.trackersInfoFunctionalContent,
        listOf(TrackerDetails(R.string.trackersInfoLanguageTitle, R.string.trackersInfoLanguageUse, R.string.trackersInfoNoThirdParty)),
    ),
    PairOfAltItems(
        R.string.trackersInfoPerformanceTitle, R.string.trackersInfoPerformanceContent,
        listOf(
            TrackerDetails(R.string.trackersInfoAnalyticsTitle, R.string.trackersInfoAnalyticsUse, R.string.trackersInfoAnalyticsThirdParty),
            TrackerDetails(R.string.trackersInfoCrashTitle, R.string.trackersInfoCrashUse, R.string.trackersInfoAnalyticsThirdParty),
        ),
    ),
    Basic(R.string.trackersInfoTargetingTitle, R.string.thirdPartyText),
    Minimal(R.string.trackersInfoThirdPartiesTitle, R.string.trackersInfoThirdPartiesContent),
    Plain(R.string.trackersInfoManagementTitle, R.string.trackersInfoManagementContent),
}
