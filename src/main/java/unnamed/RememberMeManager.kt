package unnamed

/** The view models' name for the remember-me use case. */
typealias RememberMeManager = RememberMeUseCase
