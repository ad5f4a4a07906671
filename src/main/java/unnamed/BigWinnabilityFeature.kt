package unnamed

/**
 * Carries fixed feature and action names; instances hold no data of their own.
 */
class BigWinnabilityFeature :
    AnalyticsEvent(
        featureName = "BIG_WINNABILITY",
        actionName = "BW_SHOW_QR"
    )
