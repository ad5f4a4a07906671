package unnamed

/** Where the remember-me choice is kept (NetworkModule5's provideRememberMeStorage takes it). */
interface RememberMeStorageUseCase
