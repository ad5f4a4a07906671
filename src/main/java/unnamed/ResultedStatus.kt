package unnamed

/** Whether the live service has confirmed an event's result ("Y"; ResultMappings). */
enum class ResultedStatus { resulted, nonResulted }
