package unnamed

/** The push SDK's analytics service; the SDK holds one but calls nothing on it. */
class AnalyticsService
