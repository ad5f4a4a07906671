package unnamed

/**
 * A fixed event with name BIG_WINNABILITY and value BET_BW_COPY_SERIAL.
 */
internal class BigWinnabilityGameType : AnalyticsEvent(_name = "BIG_WINNABILITY", value = "BET_BW_COPY_SERIAL")
