package unnamed

/** The live service's status of an event, market or outcome ("A" active, else suspended; ResultMappings). */
enum class AccountStatus { active, suspended }
