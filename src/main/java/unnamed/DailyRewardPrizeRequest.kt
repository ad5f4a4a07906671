/*
 * Analytics event keyed REWARDS_DAILY_REWARD_PRIZE that carries the caller's parameters.
 */
package unnamed

public class DailyRewardPrizeRequest(params: Map<String, String>) : AnalyticsEvent(eventKey = "REWARDS_DAILY_REWARD_PRIZE", params = params)
