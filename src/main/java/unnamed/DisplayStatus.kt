package unnamed

/** Whether the live service shows an event, market or outcome ("Y" displayed; ResultMappings). */
enum class DisplayStatus { display, nonDisplay }
